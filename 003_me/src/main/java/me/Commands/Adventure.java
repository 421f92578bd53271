/*
 * Switches the sending player into adventure mode when they hold the soulse.gamemodes permission,
 * and otherwise only sends them a refusal message.
 */
package me.Commands;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Adventure implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!(sender instanceof Player)) return true;
		Player player = (Player) sender;
		if(player.hasPermission("soulse.gamemodes")){
		player.setGameMode(GameMode.ADVENTURE);
		player.sendMessage("Now entering " + ChatColor.LIGHT_PURPLE + "adventure mode!");
		}else{
			player.sendMessage("You dont have Permission to go in " + ChatColor.LIGHT_PURPLE + "adventure mode!");
		}
		// Both branches end here and return true, so Bukkit never prints the command's usage text.
		return true;
	}
}
