/*
 * Clears the sending player's inventory for the sclear command when they hold soulse.clear, and
 * otherwise sends a refusal.
 */
package me.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Inventoryci implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (cmd.getName().equalsIgnoreCase("sclear") && sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("soulse.clear")){
			player.getInventory().clear();
			player.sendMessage("Your inventory has been " + ChatColor.LIGHT_PURPLE + "cleared!");
			}
			else{
				player.sendMessage("You dont have Permission to " + ChatColor.LIGHT_PURPLE + "clear your inventory!");
			}
	}
		return true;
	}
}
