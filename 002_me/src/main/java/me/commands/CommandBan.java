/*
 * Handles the permanent ban command: the first argument names the player, and any further
 * arguments form the reason, which falls back to Messages.DefaultReason. An online player is
 * kicked with Messages.BanMsg and their address is taken from the live connection. For an offline
 * player the address is read from the Tables.Ips table. A row with status 1 is then inserted into
 * Tables.Bans, followed by a broadcast of Messages.BanBroadcast to every online player.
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

public class CommandBan implements CommandExecutor {

	Logger log;
	Main plugin;
	
	public CommandBan(Main MainClass) {
		this.plugin = MainClass;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		log = Logger.getLogger("minecraft");
		
		if (sender.hasPermission("luk.bans.ban")) {
			
			// Sprawdzenie ilosci podanych argumentow
			if (args.length >= 1) {

				String adminNick = "";
				String nick = "";
				String displayNick = "";
				String reason = "";
				
				adminNick = sender.getName();
				// The name is lowercased before both the online lookup and the Ips query, so
				// stored nicks are compared in lower case.
				nick = args[0].toLowerCase();
				
				Player player = Bukkit.getServer().getPlayer(nick);
				String player_ip = "";
				
				// Current time in Unix seconds, e.g. 1700000000123 ms becomes 1700000000; the int
				// cast holds these values until 2038.
				int banFrom = (int) (System.currentTimeMillis() / 1000L);
				
				// Pobieranie argumentow
				for (int i=1; i<args.length; i++) {
					// Each word gets a leading space, so reason always starts with a space that
					// every later use drops with substring(1); for /ban Steve griefing spam,
					// reason is " griefing spam".
					reason += " "+ args[i];
				}
				 
				// Zapobieganie pustemu powodowi
				if (reason.isEmpty()) {
					// The default also gets a leading space so the substring(1) calls below stay
					// correct.
					reason = " "+ plugin.getConfig().getString("Messages.DefaultReason");
				}
				
				// Zbanowanie
				if (player != null) {
					// Jesli gracz online
					nick = player.getDisplayName().toLowerCase();
					// InetAddress.toString() has the form host/address; when no host name is set
					// it begins with "/", which substring(1) removes.
					player_ip = player.getAddress().getAddress().toString().substring(1);
					displayNick = player.getDisplayName();
					
					// Ampersands are stripped from the admin name and the reason first, so only
					// the configured template's own & codes become § colour codes.
					player.kickPlayer(plugin.getConfig().getString("Messages.BanMsg").replace("<adminnick>", adminNick.replace("&", "")).replace("<reason>", reason.replace("&", "").substring(1)).replace("&", "§"));
				} else {
					// Jesli gracz offline
					displayNick = nick;
					
					PreparedStatement state = null;
					Connection conn = plugin.getConnection();
					try {
						state = conn.prepareStatement("SELECT * FROM `"+ plugin.getConfig().getString("Tables.Ips") +"` WHERE nick = ?");
						state.setString(1, nick);
						state.executeQuery();
						// If the nick has several Ips rows the last one read is kept; with no row
						// player_ip stays empty.
						while (state.getResultSet().next()) {
							player_ip = state.getResultSet().getString("ip");
						}
					} catch (SQLException e) {
						log.info("[LuKBans] Cannot get ip of player! ("+ e +")");
						// The lookup failure is logged and this placeholder address is stored, so
						// the ban row is still inserted.
						player_ip = "0.0.0.0";
					} finally {
						try {
							if (state != null) { state.close(); }
							if (conn != null) { conn.close(); }
						} catch (Exception ex) {
							log.info("[LuKBans] Cannot close connectionpool! ("+ ex +")");
						}
					}
				}
				log.info("[LuKBans] "+ adminNick +" banned: "+ nick +" reason: "+ reason.substring(1));
				
				// Baza danych
				Connection conn = plugin.getConnection();
				PreparedStatement state = null;
				
				try {
					// Only the table name is concatenated into the SQL; all values from the sender
					// go through placeholders, and banto is written as 0, whereas the tempban
					// command stores an end timestamp there.
					state = conn.prepareStatement("INSERT INTO `"+ plugin.getConfig().getString("Tables.Bans") +"`" +
						    	  " (`status`, `adminnick`, `nick`, `displaynick`, `reason`, `banfrom`, `banto`, `ip`)" +
						    	  " VALUES (" +
						    	  "'1'," +	//status
						    	  "?," +	//adminnick
						    	  "?," +	//nick
						    	  "?," +	//displaynick
						    	  "?," +	//reason
						    	  "?," +	//banfrom
						    	  "'0'," +	//banto
						    	  "?" +		//ip
						    	  ");"
					);
					state.setString(1, adminNick);
					state.setString(2, nick);
					state.setString(3, displayNick);
					state.setString(4, reason.substring(1));
					state.setString(5, String.valueOf(banFrom));
					state.setString(6, player_ip);
					state.execute();
				} catch (SQLException ex) {
					log.info("[LuKBans] Cannot ban player! ("+ ex +")");
					sender.sendMessage("[§aLuKBans§f] Cannot ban player!");
					// Returning true stops the broadcast and keeps Bukkit from printing usage,
					// since the sender already got an error.
					return true;
				} finally {
					try {
						if (state != null) { state.close(); }
						if (conn != null) { conn.close(); }
					} catch (Exception ex) {
						log.info("[LuKBans] Cannot close connectionpool! ("+ ex +")");
					}
				}
				
				// The broadcast goes out only when the insert succeeded.
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					p.sendMessage(plugin.getConfig().getString("Messages.BanBroadcast").replace("<adminnick>", adminNick.replace("&", "")).replace("<nick>", displayNick.replace("&", "")).replace("<reason>", reason.replace("&", "").substring(1)).replace("&", "§"));
				}
			
				return true;
			
			} else {
				// Returning false with no arguments makes Bukkit print the command's usage text.
				return false;
			}
		} else {
			sender.sendMessage("[§aLuKBans§f] You don't have permission to use this command!");
			return true;
		}
	}
}
