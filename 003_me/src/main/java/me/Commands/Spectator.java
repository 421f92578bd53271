/*
 * Switches the sending player into spectator mode when they hold soulse.gamemodes, and otherwise
 * sends them a refusal message.
 */
package me.Commands;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Spectator implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!(sender instanceof Player)) return true;
		Player player = (Player) sender;
		// All four gamemode commands check this same soulse.gamemodes node, so one grant unlocks
		// every mode switch.
		if(player.hasPermission("soulse.gamemodes")){
		player.setGameMode(GameMode.SPECTATOR);
		player.sendMessage("Now entering " + ChatColor.LIGHT_PURPLE + "spectator mode!");
		}else{
			player.sendMessage("You dont have Permission to go in " + ChatColor.LIGHT_PURPLE + "spectator mode!");
		}
		// Always true, so no usage text is printed.
		return true;
	}
}
