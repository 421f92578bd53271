/*
 * Handles the plugin's own command: exactly one argument equal to "reload", in any case, reloads
 * the config for senders with luk.bans.reload. Any other input prints the list of available
 * commands.
 */
package me.commands;

import java.util.logging.Logger;

import me.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandLuKBans implements CommandExecutor {

	Logger log;
	Main plugin;
	
	public CommandLuKBans(Main MainClass) {
		this.plugin = MainClass;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		log = Logger.getLogger("minecraft");
		
		if (args.length == 1)
		{
			if (args[0].toLowerCase().equals("reload")) {
				if (sender.hasPermission("luk.bans.reload")) {
					// Takes effect on the next command run, since the shown executors read
					// messages and table names through getConfig() on every call.
					plugin.reloadConfig();
					
					log.info("[LuKBans] Config reloaded!"); 
					sender.sendMessage("[§aLuKBans§f] Config reloaded!");
					return true;
				} else {
					sender.sendMessage("[§aLuKBans§f] You don't have permission to use this command!");
					// Returning false here also makes Bukkit print usage after the permission
					// message, while the other shown executors return true on a permission
					// failure.
					return false;
				}
			} else {
				sender.sendMessage("[§aLuKBans§f] Available commands: ");
				sender.sendMessage(" - /lukbans reload");
		    	sender.sendMessage(" - /ban");
		    	sender.sendMessage(" - /tempban");
		    	sender.sendMessage(" - /unban");
		    	sender.sendMessage(" - /kick");
		    	sender.sendMessage(" - /checkip");
				// Both help branches return false, so Bukkit prints the command's usage after the
				// list.
				return false;
			}
		} else {
			sender.sendMessage("[§aLuKBans§f] Available commands: ");
			sender.sendMessage(" - /lukbans reload");
	    	sender.sendMessage(" - /ban");
	    	sender.sendMessage(" - /tempban");
	    	sender.sendMessage(" - /unban");
	    	sender.sendMessage(" - /kick");
	    	sender.sendMessage(" - /checkip");
			return false;
		}
	}
}
