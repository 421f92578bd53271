/*
 * Handles a timed ban whose arguments are a name, a positive amount, a unit (min, hour, day or
 * month) and an optional reason. Any input that fails this check returns false before other work
 * is done. The end time is the current time plus the amount converted to seconds. The address
 * comes from the live connection when the player is online, or from Tables.Ips otherwise. A row
 * with start and end times is inserted into Tables.Bans, and Messages.TempbanBroadcast is then
 * sent to every online player if the insert succeeds.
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

public class CommandTempban implements CommandExecutor {

	Logger log;
	Main plugin;
	
	public CommandTempban(Main MainClass) {
		this.plugin = MainClass;
	}
	
	/**
	 * True only when parseInt accepts the text; values outside int range, such as 3000000000, and
	 * non-numbers both return false.
	 */
	public boolean isInteger( String input ) {
	   try {
	      Integer.parseInt( input );
	      return true;
	   } catch( Exception e ) {
	      return false;
	   }
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		log = Logger.getLogger("minecraft");
		
		if (sender.hasPermission("luk.bans.tempban")) {
			
			// Sprawdzenie ilosci podanych argumentow
			if (args.length >= 1) {

				String adminNick = "";
				String nick = "";
				String displayNick = "";
				String reason = "";
				String time = "";
				int banFrom = (int) (System.currentTimeMillis() / 1000L);
				// Both times start as the current Unix time in seconds; only banTo is then moved
				// forward by the duration.
				int banTo = (int) (System.currentTimeMillis() / 1000L);
				
				adminNick = sender.getName();
				nick = args[0].toLowerCase();
				
				Player player = Bukkit.getServer().getPlayer(nick);
				String player_ip = "";
				
				// Czas
				if (args.length >= 3 && isInteger(args[1]) && Integer.parseInt(args[1]) > 0) {
					if (args[2].toLowerCase().equals("min")) {
						time = args[1] +" "+ plugin.getConfig().getString("Units.Minute");
						banTo += Integer.parseInt(args[1])*60;
					} else if (args[2].toLowerCase().equals("hour")) {
						time = args[1] +" "+ plugin.getConfig().getString("Units.Hour");
						banTo += Integer.parseInt(args[1])*60*60;
					} else if (args[2].toLowerCase().equals("day")) {
						time = args[1] +" "+ plugin.getConfig().getString("Units.Day");
						banTo += Integer.parseInt(args[1])*60*60*24;
					} else if (args[2].toLowerCase().equals("month")) {
						time = args[1] +" "+ plugin.getConfig().getString("Units.Month");
						// A month counts as 31 days, so 1 month adds 2678400 seconds.
						banTo += Integer.parseInt(args[1])*60*60*24*31;
					} else {
						// An unknown unit returns false so Bukkit prints the usage text.
						return false;
					}
				} else {
					return false;
				}
				
				// Pobieranie powodu bana
				for (int i=3; i<args.length; i++) {
					// The reason starts at index 3, after name, amount and unit, and each word
					// gets a leading space that substring(1) later removes.
					reason += " "+ args[i];
				}
				
				// Zapobieganie pustemu powodowi
				if (reason.isEmpty()) {
					reason = " "+ plugin.getConfig().getString("Messages.DefaultReason");
				}
				
				// Zbanowanie
				if (player != null) {
					// Jesli gracz online
					nick = player.getDisplayName().toLowerCase();
					// InetAddress.toString() has the form host/address, so substring(1) removes
					// the leading "/" when no host name is set.
					player_ip = player.getAddress().getAddress().toString().substring(1);
					displayNick = player.getDisplayName();
					
					// The <time> placeholder receives text such as "2 " followed by Units.Day,
					// with & removed.
					player.kickPlayer(plugin.getConfig().getString("Messages.TempbanMsg").replace("<adminnick>", adminNick.replace("&", "")).replace("<time>", time.replace("&", "")).replace("<reason>", reason.replace("&", "").substring(1)).replace("&", "§"));
				} else {
					// Jesli gracz offline
					displayNick = nick;

					PreparedStatement state = null;
					Connection conn = plugin.getConnection();
					try {
						state = conn.prepareStatement("SELECT * FROM `"+ plugin.getConfig().getString("Tables.Ips") +"` WHERE nick = ?");
						state.setString(1, nick);
						state.executeQuery();
						while (state.getResultSet().next()) {
							player_ip = state.getResultSet().getString("ip");
						}
					} catch (SQLException e) {
						log.info("[LuKBans] Cannot get ip of player! ("+ e +")");
						// The failure is logged and this placeholder address is stored, so the
						// temporary ban is still inserted.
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
				log.info("[LuKBans] "+ adminNick +" banned: "+ nick +" for: "+ time +" reason: "+ reason);
				
				// Baza danych
				Connection conn = plugin.getConnection();
				PreparedStatement state = null;
				try {
					state = conn.prepareStatement("INSERT INTO `"+ plugin.getConfig().getString("Tables.Bans") +"`" +
							  	  " (`status`, `adminnick`, `nick`, `displaynick`, `reason`, `banfrom`, `banto`, `ip`)" +
							      " VALUES (" +
							      "'1'," +	//status
							      "?," +	//adminnick
							      "?," +	//nick
							      "?," +	//displaynick
							      "?," +	//reason
							      "?," +	//banfrom
							      "?," +	//banto
							      "?" +		//ip
							      ");"
					);
					state.setString(1, adminNick);
					state.setString(2, nick);
					state.setString(3, displayNick);
					state.setString(4, reason.substring(1));
					state.setString(5, String.valueOf(banFrom));
					// The start and end times are both bound as strings of Unix seconds, and banto
					// holds the computed end.
					state.setString(6, String.valueOf(banTo));
					state.setString(7, player_ip);
					state.execute();
				} catch (SQLException ex) {
					log.info("[LuKBans] Cannot ban player! ("+ ex +")");
					sender.sendMessage("[§aLuKBans§f] Cannot ban player!");
					// Returning true stops the broadcast and keeps Bukkit from printing usage
					// after the error message.
					return true;
				} finally {
					try {
						if (state != null) { state.close(); }
						if (conn != null) { conn.close(); }
					} catch (Exception ex) {
						log.info("[LuKBans] Cannot close connectionpool! ("+ ex +")");
					}
				}
				
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					// Here <time> is inserted without removing &, before the final & to §
					// conversion, so & codes in the Units.* text become colour codes.
					p.sendMessage(plugin.getConfig().getString("Messages.TempbanBroadcast").replace("<adminnick>", adminNick.replace("&", "")).replace("<nick>", displayNick.replace("&", "")).replace("<time>", time).replace("<reason>", reason.replace("&", "").substring(1)).replace("&", "§"));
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
