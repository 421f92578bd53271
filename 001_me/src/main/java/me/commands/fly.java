package me.commands;

import me.talmeza.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /fly: no argument toggles the sender's flight, one argument enables flight for the named
 * online player.
 */
public class fly implements CommandExecutor {

	static main plugin;

	public fly(main main) {
		this.plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Senders that are not players are turned away under any label of the fly command.
		if (command.getName().equalsIgnoreCase("fly") && !(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "you're not a player");
			return false;
		}
		Player player = (Player) sender;
		if (sender instanceof Player) {
			if (sender.hasPermission("BasicV.fly")) {
				if (args.length == 0) {
					/*
					 * Enables fly mode for player
					 */
					if (!player.getAllowFlight()) {
						player.setAllowFlight(true);
						player.sendMessage(ChatColor.GREEN + "Fly Enabled!");
						return true;
						/*
						 * Turns off fly mode for player
						 */
					} else if (player.getAllowFlight()) {
						player.setAllowFlight(false);
						player.sendMessage(ChatColor.DARK_RED + "Fly Disabled!");
						return true;
						/*
						 * Turns off fly mode if player is dead
						 */
					} else if (player.getAllowFlight() && player.isDead()) {
						player.setAllowFlight(false);
						return true;

					}
					/*
					 * Gives fly mode to others
					 */
				} else if (args.length >= 1) {
					/*
					 * checks player exists / is online
					 */
					if (Bukkit.getPlayerExact(args[0]) != null) {
						Player tar = Bukkit.getPlayer(args[0]);

						// Always enables flight for the target and never toggles it off.
						tar.setAllowFlight(true);
						tar.sendMessage(player.getName() + " " + ChatColor.AQUA + "Gave you fly hacks");

						return true;
					} else {
						sender.sendMessage("player not found");
						return true;
					}
				}

			}
			// Also reached when the no-argument branch falls through, not only when the permission
			// is missing.
			sender.sendMessage(ChatColor.RED + "You don't have permission to do that");
			return true;
		}
		return false;
	}
}
