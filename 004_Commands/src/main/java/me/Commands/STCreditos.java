/*
 * Handles the credits command by sending a fixed, colour-formatted block of credit lines to the
 * player who ran it.
 */
package me.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class STCreditos implements CommandExecutor{

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// Only players get the text. Any other sender, such as the console, gets false back, and
		// Bukkit then shows the command's usage message.
		if (s instanceof Player) {
			s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    s.sendMessage("§6§l");
		    s.sendMessage("§b§lBTD_StaffStatus Creditos");
		    s.sendMessage("§2§l Versão PermissionEX");
		    s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    s.sendMessage("§6§l");
		    s.sendMessage("§3§lDesenvolvedor - §d§lExampleDev_");
		    s.sendMessage("§3§lDev Nome Real- §d§l Jane Doe");
		    s.sendMessage("§3§lDev Gmail - §d§l dev@mail.example");
		    s.sendMessage("§3§lDev Discord - §d§l DevUser#0000");
		    return true;
		}
		return false;
	}

}
