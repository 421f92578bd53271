/*
 * Runs on every player join and records the player's lowercased display name with their current IP
 * in the configured ips table. It first looks up rows for that nick. If at least one exists, it
 * updates their ip; otherwise it inserts a new row. One connection is used per event and closed,
 * with both statements, in the finally block. SQL errors are only logged, and the join goes ahead.
 */
package me.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventJoin implements Listener {

    Main plugin ;
	public EventJoin(Main MainClass){
		this.plugin = MainClass;
	}
    Logger log;
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
		log = Logger.getLogger("minecraft");
		Connection conn = plugin.getConnection();
		PreparedStatement state1 = null;
		PreparedStatement state2 = null;    	
	    String nick = event.getPlayer().getDisplayName().toLowerCase();
	    String ip = event.getPlayer().getAddress().getAddress().toString().substring(1);
	        
        try{
        	
        	state2 = conn.prepareStatement("SELECT * FROM `"+plugin.getConfig().getString("Tables.Ips")+"` WHERE nick = ?");
			state2.setString(1, nick);
			state2.executeQuery();
			
			while(state2.getResultSet().next());
			
			// last() moves to the final row, so getRow() gives its 1-based number; an empty result
			// leaves getRow() at 0 and selects the insert branch.
			state2.getResultSet().last();
			
			if(state2.getResultSet().getRow() >= 1){
				
				// Every row with this nick gets the new IP.
				state1 = conn.prepareStatement("UPDATE `"+plugin.getConfig().getString("Tables.Ips")+"` "
				+ "SET ip = ? WHERE nick = ?");
				state1.setString(1, ip);
				state1.setString(2, nick);
				state1.execute();
				
			}else{
				
				// First sighting of this nick adds one row pairing it with the IP.
				state1 = conn.prepareStatement("INSERT INTO `"+plugin.getConfig().getString("Tables.Ips")+"`"
				+ " (`nick`, `ip`)"
				+ " VALUES (?, ?);");
				state1.setString(1, nick);
				state1.setString(2, ip);
				state1.execute();
			}
			
        }catch (SQLException ex){
            log.info("[LuKBans] Cannot update/add player! (" + ex + ")");
        } finally {
            try{
                if (state1 != null) 
                    state1.close();
                if (state2 != null) 
                    state2.close();
                if (conn != null) 
                    conn.close();
            }catch (Exception ex) {
	            log.info("[LuKBans] Cannot close connectionpool! (" + ex + ")");
	        }
        }
	}
}
