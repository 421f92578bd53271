/*
 * Handles the feed command, which fills a hunger bar to full. With no arguments a player with the
 * feed permission feeds themself. With a first argument naming an online player, that player is
 * fed instead.
 */
package me.commands;

import me.talmeza.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class feed implements CommandExecutor {
	static main plugin;

	public feed(main main) {
		this.plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Checks the typed label, not the command name, so any other label falls through to return
		// false.
		if (label.equalsIgnoreCase("feed")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "you're not a player");
				// Returning false also makes Bukkit show the command's usage message.
				return false;
			}
			Player player = (Player) sender;
			if (player.hasPermission("feed.use")) {
				if (sender instanceof Player) {
					if (args.length == 0) {
						/*
						 * Feeds themself
						 */

						if (player.getFoodLevel() == 20) {
							player.sendMessage(ChatColor.RED + "You are not hungry.");
							return true;
						} else {
							player.sendMessage(ChatColor.GREEN + "You ate a whole wheel of cheese");
							// 20 is a full hunger bar, so a player already at 20 got the
							// not-hungry reply instead.
							player.setFoodLevel(20);
							return true;
						}
					} else if (args.length >= 1 && Bukkit.getPlayerExact(args[0]) != null) {
						/*
						 * checks player exists / is online
						 */
						Player tar = Bukkit.getPlayer(args[0]);

						// The target is fed even when already full, and the sender gets no
						// confirmation.
						tar.setFoodLevel(20);
						tar.sendMessage(player.getName() + " " + ChatColor.AQUA + "Gave you food");

						return true;
					} else {
						// Reached when the first argument matches no online player's exact name.
						sender.sendMessage("player not found");
						return true;
					}
				}
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission to do that");
				return true;
			}
		}

		return false;
	}
}
