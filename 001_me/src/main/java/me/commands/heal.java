/*
 * Guards run in order (console sender, then permission, then target lookup), and each one ends the
 * command early with its own message. Only the last path sends a notice to the healed player;
 * healing oneself confirms to the sender instead.
 */
package me.commands;

import me.talmeza.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /heal: no argument heals the sender to full health, one argument heals the named online
 * player.
 */
public class heal implements CommandExecutor {
	static main plugin;

	public heal(main main) {
		this.plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "you're not a player");
			// Returning false, unlike every other exit, makes the server also send the command's
			// usage, which the tests see as /heal after this reply.
			return false;
		}
		Player player = (Player) sender;
		if (!player.hasPermission("heal.use")) {
			player.sendMessage(ChatColor.RED + "You don't have permission to do that");
			return true;
		}
		if (args.length == 0) {
			/*
			 * Heals themself
			 */
			player.setHealth(20);
			player.sendMessage(ChatColor.GREEN + "You have been healed");
			return true;
		}
		/*
		 * checks player exists / is online
		 */
		if (Bukkit.getPlayerExact(args[0]) == null) {
			sender.sendMessage("player not found");
			return true;
		}
		// getPlayerExact has already matched, so this lookup returns that same player rather than
		// a prefix match.
		Player tar = Bukkit.getPlayer(args[0]);
		tar.setHealth(20);
		tar.sendMessage(player.getName() + " " + ChatColor.AQUA + "Healed you");
		return true;
	}
}
