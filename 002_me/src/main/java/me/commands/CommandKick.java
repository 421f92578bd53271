/*
 * Kicks an online player with a reason and announces it. The reason is built from the arguments
 * after the name, or taken from Messages.DefaultReason. The player is disconnected with
 * Messages.KickMsg, and Messages.KickBroadcast goes to every player still listed online. No
 * database is touched; an offline target only produces a reply to the sender.
 */
package me.commands;

import java.util.logging.Logger;

import me.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandKick implements CommandExecutor {

	Logger log;
	Main plugin;
	
	public CommandKick(Main MainClass) {
		this.plugin = MainClass;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		log = Logger.getLogger("minecraft");
		
		if (sender.hasPermission("luk.bans.kick")) {
			// Sprawdzenie ilosci podanych argumentow
			if (args.length >= 1) {

				String adminNick = "";
				String nick = "";
				String reason = "";
				
				adminNick = sender.getName();
				nick = args[0].toLowerCase();
				
				Player player = Bukkit.getServer().getPlayer(nick);
				
				// Pobieranie argumentow
				for (int i=1; i<args.length; i++) {
					// Each word gets a leading space, so reason always starts with a space that
					// substring(1) removes in the log, the kick text and the broadcast.
					reason += " "+ args[i];
				}
				 
				// Zapobieganie pustemu powodowi
				if (reason.isEmpty()) {
					reason = " "+ plugin.getConfig().getString("Messages.DefaultReason");
				}
				
				// Wyrzucenie
				if (player != null) {
					// Jesli gracz online
					nick = player.getDisplayName();
					
					log.info("[LuKBans] "+ adminNick +" kicked: "+ nick +" reason: "+ reason.substring(1));
					
					// Ampersands are removed from the admin name and the reason, so only the
					// template's own & codes turn into § colour codes.
					player.kickPlayer(plugin.getConfig().getString("Messages.KickMsg").replace("<adminnick>", adminNick.replace("&", "")).replace("<reason>", reason.replace("&", "").substring(1)).replace("&", "§"));
				} else {
					// Jesli gracz offline
					sender.sendMessage("[§aLuKBans§f] Player is offline!");
					// Returns early so nothing is broadcast, and returns true so Bukkit prints no
					// usage text.
					return true;
				}
				
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					p.sendMessage(plugin.getConfig().getString("Messages.KickBroadcast").replace("<adminnick>", adminNick.replace("&", "")).replace("<nick>", nick.replace("&", "")).replace("<reason>", reason.replace("&", "").substring(1)).replace("&", "§"));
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
