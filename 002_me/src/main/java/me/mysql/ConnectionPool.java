package me.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hands out JDBC connections to one database. Callers close each connection after use;
 * closeConnections closes whatever is still open when the plugin is disabled.
 */
public class ConnectionPool {

    private final String url;
    private final String user;
    private final String password;
    private final List<Connection> connections = new ArrayList<Connection>();

    public ConnectionPool(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public synchronized Connection getConnection() throws SQLException {
        for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
            if (it.next().isClosed()) {
                it.remove();
            }
        }
        Connection conn = DriverManager.getConnection(url, user, password);
        connections.add(conn);
        return conn;
    }

    public synchronized void closeConnections() {
        for (Connection conn : connections) {
            try {
                conn.close();
            } catch (SQLException ex) {
                // Already broken; nothing is left to close.
            }
        }
        connections.clear();
    }
}
