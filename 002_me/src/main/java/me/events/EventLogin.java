/*
 * Decides at login whether a player may enter. The first query finds active rows (status '1')
 * matching the nick or the IP. It deactivates those whose banto, in Unix seconds, has passed;
 * banto "0" marks a permanent ban. The second query takes the remaining active row with the
 * smallest banto. A permanent ban refuses the login with the JoinBan message. Otherwise a third
 * query takes the row with the largest banto and, if it is still in the future, refuses with the
 * JoinTempban message showing that expiry. SQL errors are logged and the login is allowed.
 */
package me.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import me.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class EventLogin implements Listener {

    Main plugin ;
	public EventLogin(Main MainClass){
		this.plugin = MainClass;
	}
    Logger log;
    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {

		log = Logger.getLogger("minecraft");
		// Current time in whole seconds, the unit banto is compared in.
		int time = (int) (System.currentTimeMillis() / 1000);
		Connection conn = plugin.getConnection();
		PreparedStatement state1 = null;
		Statement state2 = null;
		PreparedStatement state3 = null;
		PreparedStatement state4 = null;
	    String nick = event.getPlayer().getDisplayName().toLowerCase();
	    String ip = event.getAddress().getHostAddress();
	        
        try{

        	state1 = conn.prepareStatement("SELECT * FROM `"+plugin.getConfig().getString("Tables.Bans")+"` WHERE (nick = ? || ip = ?) && status = '1'");
			state1.setString(1, nick);
			state1.setString(2, ip);
			state1.executeQuery();
			
			while(state1.getResultSet().next()){
				
				// With time 1000, banto "900" has expired and its row is set to status '0'; banto
				// "0" is never expired.
				if((time >Integer.parseInt(state1.getResultSet().getString("banto"))) && !(state1.getResultSet().getString("banto").equals("0"))){

					state2 = conn.createStatement();
					state2.execute("UPDATE `"+plugin.getConfig().getString("Tables.Bans")+"`"
							+ "SET STATUS = '0' WHERE id = '"+state1.getResultSet().getString("id")+"'");
					state2.close();
				}
			}
			
			state1.getResultSet().next();
			
			// Ascending order puts a banto of 0 first, so any active permanent ban wins over
			// temporary ones; with active rows at 0 and 2000 the first row has 0.
			state3 = conn.prepareStatement("SELECT * FROM `"+plugin.getConfig().getString("Tables.Bans")+"` WHERE (nick = ? || ip = ?) && status = '1' ORDER BY `banto` ASC LIMIT 0,1");
			state3.setString(1, nick);
			state3.setString(2, ip);
			state3.executeQuery();
			
			while(state3.getResultSet().next()){
				
				if(Integer.parseInt(state3.getResultSet().getString("banto")) == 0){
					
					// Fills the admin and reason from that row, then turns '&' codes into '§'.
					event.disallow(PlayerLoginEvent.Result.KICK_OTHER, (plugin.getConfig().getString("Messages.JoinBan")).replace("<adminnick>", state3.getResultSet().getString("adminnick")).replace("<reason>", state3.getResultSet().getString("reason")).replace("&", "§"));
								
				}else{

					// Descending order picks the latest expiry, so the message shows the ban that
					// lasts longest.
					state4 = conn.prepareStatement("SELECT * FROM `"+plugin.getConfig().getString("Tables.Bans")+"` WHERE (nick = ? || ip = ?) && status = '1' ORDER BY `banto` DESC LIMIT 0,1");
					state4.setString(1, nick);
					state4.setString(2, ip);
					state4.executeQuery();
					
					while(state4.getResultSet().next()){

						if((time < Integer.parseInt(state4.getResultSet().getString("banto")))){

						    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");  
						    // banto is in seconds; multiplying by 1000L gives milliseconds as a
						    // long, so 1700000000 becomes 1700000000000, formatted in the JVM's
						    // default time zone.
						    String date = formatter.format(new Date(Integer.parseInt(state4.getResultSet().getString("banto")) * 1000L));
			                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, (plugin.getConfig().getString("Messages.JoinTempban")).replace("<adminnick>", state4.getResultSet().getString("adminnick")).replace("<unbantime>",date).replace("<reason>", state4.getResultSet().getString("reason")).replace("&", "§"));
										
						}
					}

					state4.getResultSet().next();
				}
			}

			state3.getResultSet().next();
			
        }catch (SQLException ex){
            log.info("[LuKBans] Cannot check player! (" + ex + ")");
        } finally {
            try{
                if (state1 != null) 
                    state1.close();
                if (state2 != null) 
                    state2.close();
                if (state3 != null) 
                    state3.close();
                if (state4 != null) 
                    state4.close();
                if (conn != null) 
                    conn.close();
            }catch (Exception ex) {
	            // A failure while closing is only logged, after the login decision has already
	            // been made.
	            log.info("[LuKBans] Cannot close connectionpool! (" + ex + ")");
	        }
        }
	}
}
