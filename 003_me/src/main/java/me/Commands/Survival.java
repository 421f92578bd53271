/*
 * Switches the sending player into survival mode for the gs command when they hold
 * soulse.gamemodes, and otherwise sends a refusal.
 */
package me.Commands;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Survival implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		Player player = sender instanceof Player ? (Player) sender : null;
		// The name match ignores letter case; any other command name reaches the final return
		// without sending anything.
		if (cmd.getName().equalsIgnoreCase("gs") && sender instanceof Player) {
			if(player.hasPermission("soulse.gamemodes")){
			player.setGameMode(GameMode.SURVIVAL);
			player.sendMessage("Now entering " + ChatColor.LIGHT_PURPLE + "survival mode!");
			}
			else{
				player.sendMessage("You dont have Permission to go in " + ChatColor.LIGHT_PURPLE + "survival mode!");
			}
			// True on both permission outcomes, so Bukkit prints no usage text.
			return true;
	}
		return true;
  }
}
