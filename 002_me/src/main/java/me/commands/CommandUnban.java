/*
 * Handles the unban command. If the sender holds the unban permission and gives at least one
 * argument, it logs the action and sets status to '0' on every row in the configured bans table
 * whose nick matches the lowercased first argument. It then broadcasts the configured unban
 * message to every online player. A connection is taken from the plugin on each call and closed in
 * the finally block, along with the statement.
 */
package me.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandUnban implements CommandExecutor {
	Logger log;
	Main plugin ;
	public CommandUnban(Main MainClass){
		this.plugin = MainClass;
	}

	@SuppressWarnings({ "finally"})
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		log = Logger.getLogger("minecraft");
		if(sender.hasPermission("luk.bans.unban")){

			if (args.length >= 1){

				String adminNick = "";
				String nick = "";
				
				adminNick = sender.getName();
				// Lowercased because the login and join listeners compare and store nicks as
				// lowercased display names.
				nick = args[0].toLowerCase();

				log.info("[LuKBans] "+adminNick+" unbanned: "+nick);

				Connection conn = plugin.getConnection();
				PreparedStatement state = null;
				
				try{
					// Status '0' takes the row out of the login check, which only matches rows
					// with status '1'.
					state = conn.prepareStatement("UPDATE `"+plugin.getConfig().getString("Tables.Bans")+"`"
							+ "SET STATUS = '0' WHERE nick = ?");
					state.setString(1, nick);
					state.execute();
				
			        }catch (SQLException ex){
			            log.info("[LuKBans] Cannot unban player! (" + ex + ")");
			            sender.sendMessage("[§aLuKBans§f] Cannot unban player!");
			            // An SQL failure returns before the broadcast, but the finally block still
			            // closes the statement and connection.
			            return true;
			        } finally {
			            try{
			                if (state != null) 
			                    state.close();
			                if (conn != null) 
			                    conn.close();
			            }catch (Exception ex) {
				            log.info("[LuKBans] Cannot close connectionpool! (" + ex + ")");
				        }
			        }

				for(Player p : Bukkit.getServer().getOnlinePlayers()){
					// Any '&' in the names is stripped before the final replace, so a name cannot
					// add colour codes; with admin "Steve" and nick "bob" the default template
					// becomes "§aSteve §funbanned: §abob§f".
					p.sendMessage((plugin.getConfig().getString("Messages.UnbanBroadcast")).replace("<adminnick>", adminNick.replace("&", "")).replace("<nick>", nick.replace("&", "")).replace("&", "§"));
				}

				return true;
			}else{
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}
		}else{
			sender.sendMessage("[§aLuKBans§f] You don't have permission to use this command!");
			return true;
		}
	}

}
