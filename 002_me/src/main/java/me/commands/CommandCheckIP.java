/*
 * Lists every nick that shares the address recorded for a given nick. The first query reads the ip
 * stored for the lowercased nick in Tables.Ips. The second selects all rows with that ip and sends
 * each "nick = ip" pair to the sender. Both queries run on one borrowed connection, which is
 * closed in the finally block.
 */
package me.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.logging.Logger;

import me.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandCheckIP implements CommandExecutor {

	Logger log;
	Main plugin;
	
	public CommandCheckIP(Main MainClass) {
		this.plugin = MainClass;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		log = Logger.getLogger("minecraft");
		
		if (sender.hasPermission("luk.bans.checkip")) {
			
			// Sprawdzenie ilosci podanych argumentow
			if (args.length >= 1) {
				
				String nick = "";
				// If the nick has no row, ip stays empty and the second query searches for an
				// empty address; with several rows the last ip read is used.
				String ip = "";
				
				nick = args[0].toLowerCase();
				
				PreparedStatement state = null;
				Connection conn = plugin.getConnection();
				try {
					state = conn.prepareStatement("SELECT * FROM `"+ plugin.getConfig().getString("Tables.Ips") +"` WHERE nick = ?");
					state.setString(1, nick);
					state.executeQuery();
					while (state.getResultSet().next()) {
						ip = state.getResultSet().getString("ip");
					}
					// The first statement is closed here because the variable is reused, and the
					// finally block only closes the last statement assigned.
					state.close();
					
					state = conn.prepareStatement("SELECT * FROM `"+ plugin.getConfig().getString("Tables.Ips") +"` WHERE ip = ?");
					state.setString(1, ip);
					state.executeQuery();
					while (state.getResultSet().next()) {
						sender.sendMessage("[§aLuKBans§f] "+ state.getResultSet().getString("nick") +" = "+ state.getResultSet().getString("ip"));
					}
					
				} catch (Exception e) {
					log.info("[LuKBans] Cannot check ip! ("+ e +")");
					sender.sendMessage("[§aLuKBans§f] Cannot check ip!");
				} finally {
					try {
						if (state != null) { state.close(); }
						if (conn != null) { conn.close(); }
					} catch (Exception ex) {
						log.info("[LuKBans] Cannot close connectionpool! ("+ ex +")");
					}
				}
				
				return true;
			} else {
				return false;
			}
		} else {
			sender.sendMessage("[§aLuKBans§f] You don't have permission to use this command!");
			return true;
		}
	}
}
