/*
 * Switches the sending player into creative mode for the gc command when they hold
 * soulse.gamemodes, and otherwise sends a refusal.
 */
package me.Commands;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Creative implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		Player player = sender instanceof Player ? (Player) sender : null;
		// The name match ignores letter case, so GC or Gc also work; any other command name skips
		// to the final return with no message.
		if (cmd.getName().equalsIgnoreCase("gc") && sender instanceof Player) {
			if(player.hasPermission("soulse.gamemodes")){
			player.setGameMode(GameMode.CREATIVE);
			player.sendMessage("Now entering " + ChatColor.LIGHT_PURPLE + "creative mode!");
			}
			else{
				player.sendMessage("You dont have Permission to go in " + ChatColor.LIGHT_PURPLE + "creative mode!");
			}
			// Returning true in both permission outcomes keeps Bukkit from showing usage text.
			return true;
	}
		return true;
}
}
