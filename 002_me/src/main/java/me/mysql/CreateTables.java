/*
 * Creates the plugin's ban table and nick-to-IP table when the database metadata reports no table
 * under the configured name. One connection is taken from the plugin, and both tables go through a
 * single Statement. Both are closed afterwards, and the outcome is reported as a boolean.
 */
package me.mysql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

import me.Main;

public class CreateTables {

    Logger log;
    Main plugin;

  public CreateTables(Main MainClass) {
        plugin = MainClass;
    }

    /**
     * Returns false when there is no connection, when a check or CREATE throws, or when closing
     * fails. Otherwise it returns true.
     */
    public boolean createTables(){
        log = Logger.getLogger("minecraft");

        Connection conn = plugin.getConnection();
        Statement state = null;

        if(conn == null)return false;

        try {
            DatabaseMetaData dbm = conn.getMetaData();
            state = conn.createStatement();

            // A false next() means no table matched the configured name, so an existing table is
            // kept as it is.
            if(!dbm.getTables(null, null, plugin.getConfig().getString("Tables.Bans"), null).next()){
                state.execute("CREATE TABLE `"+plugin.getConfig().getString("Tables.Bans")+"` (`id` int(11) NOT NULL AUTO_INCREMENT,"
                        + "`status` text NOT NULL,"
                        + "`adminnick` text NOT NULL,"
                        + "`nick` text NOT NULL,"
                        + "`displaynick` text NOT NULL,"
                        + "`reason` text NOT NULL,"
                        + "`banfrom` text NOT NULL,"
                        + "`banto` text NOT NULL,"
                        + "`ip` text NOT NULL,"
                        + "PRIMARY KEY (`id`));");
            }

            if(!dbm.getTables(null, null, plugin.getConfig().getString("Tables.Ips"), null).next()){
                state.execute("CREATE TABLE `"+plugin.getConfig().getString("Tables.Ips")+"` (`id` int(11) NOT NULL AUTO_INCREMENT,"
                        + "`nick` text NOT NULL,"
                        + "`ip` text NOT NULL,"
                        + "PRIMARY KEY (`id`));");
            }
        } catch (SQLException ex) {
            log.info("[LuKBans] Cannot create tables! ("+ex+")");
            return false;
        }finally{
            try {
                if (state != null) {
                    state.close();
                }
                if(conn!=null){
                    conn.close();
                }
            } catch (SQLException ex) {
                log.info("[LuKBans] Cannot close connectionpool! ("+ex+")");
                return false;
            }
        }
        return true;
    }
}
