/*
 * Sends the calling player a fixed help list that names each of the plugin's commands with a
 * one-line description. The list is typed text and is not read from the registered commands.
 */
package me.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffStatus implements CommandExecutor{

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// Non-player senders are refused with false, so the console cannot view this list.
		if (s instanceof Player) {
			s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    s.sendMessage("§6§l");
		    s.sendMessage("§b§lBTD_StaffStatus Comandos");
		    s.sendMessage("§2§l Versão PermissionEX");
		    s.sendMessage("§6§l");
		    s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    s.sendMessage("§6§l");
		    s.sendMessage("§b§l/StaffStatus - §d§lVeja Todos Os Comandos Do Plugin!");
		    // The listed names mirror those registered in the plugin's enable method, so a command
		    // added there needs a line here.
		    s.sendMessage("§b§l/STO - §d§lFique Online Para Ajudar!");
		    s.sendMessage("§b§l/STOFF - §d§lFique Offline Para Descansar!");
		    s.sendMessage("§b§l/STCreditos - §d§lVeja Todos Os Creditos Do Plugin!");
		    s.sendMessage("§b§l/STInfo - §d§lVeja A Info Do Plugin!");
		    s.sendMessage("§6§l");
		    s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");

		    return true;
		}
		return false;
	}
	
}
