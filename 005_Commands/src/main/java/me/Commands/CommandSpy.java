/*
 * Handles the commandspy command for players by adding them to or removing them from the plugin's
 * shared spies collection with "on" or "off", replying with texts read from the config.
 * Non-players, players without the permission, missing or extra arguments, and unknown subcommands
 * each get a reply and change nothing.
 */
package me.Commands;

import me.CommandSpyMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpy implements CommandExecutor{

	/**
	 * Shared plugin instance that holds the spies collection and supplies the config reply texts.
	 */
	CommandSpyMain plugin;

	public CommandSpy(CommandSpyMain plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// This check runs before the command name check, so the console gets this reply for any
		// command routed here.
		if(!(sender instanceof Player)){
			plugin.sendMessage(sender, "Only for Players!");
			return true;
		}

		if(cmd.getName().equalsIgnoreCase("commandspy")){
			Player player = (Player) sender;

			if(player.hasPermission("commandspy.command")){
				// Guards the args[0] reads below.
				if(args.length == 0){
					plugin.sendMessage(player, plugin.getConfig().getString("UsageMessage"));
					return true;
				}

				if(args[0].equalsIgnoreCase("on")){
					if(args.length == 1){
						// The player is added to plugin.spies, and off removes them from it.
						plugin.spies.add(player);
						plugin.sendMessage(player, plugin.getConfig().getString("CmdSpyOnMessage"));
						return true;
					} else if(args.length >= 2){
						plugin.sendMessage(player, plugin.getConfig().getString("ReachedArgumentsMessage"));
						return true;
					}
				} else if(args[0].equalsIgnoreCase("off")){
					if(args.length == 1){
						plugin.spies.remove(player);
						plugin.sendMessage(player, plugin.getConfig().getString("CmdSpyOffMessage"));
						return true;
					} else if(args.length >= 2){
						plugin.sendMessage(player, plugin.getConfig().getString("ReachedArgumentsMessage"));
						return true;
					}
				} else { {
				plugin.sendMessage(player, plugin.getConfig().getString("WrongCommandMessage"));
			}
		} } else {
				plugin.sendMessage(player, plugin.getConfig().getString("NoPermissionsMessage"));
			}
		} 
		
		// Returning true keeps Bukkit from printing the command's registered usage text.
		return true;
	}

}
