/*
 * Handles the info command by sending a fixed description of the plugin, framed by dashed lines,
 * to the player who ran it. Nothing is broadcast or changed.
 */
package me.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class STInfo implements CommandExecutor{

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// The console and other non-player senders fall through to false, which makes Bukkit print
		// the usage text from plugin.yml.
		if (s instanceof Player) {
			s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    s.sendMessage("§6§l");
		    s.sendMessage("§b§lBTD_StaffStatus Info");
		    s.sendMessage("§2§l Versão PermissionEX");
		    s.sendMessage("§6§l");
		    s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    s.sendMessage("§6§l");
		    s.sendMessage("§b§lPlugin Inovador que permite cargos da staff");
		    s.sendMessage("§b§lJogarem como players normais");
		    s.sendMessage("§d§l--------------------------------------");
		    s.sendMessage("§b§lNo Total Vão exister 5 versões do plugin!");
		    s.sendMessage("§b§lA 5 versão será feita em GUI");
		    s.sendMessage("§6§l");
		    s.sendMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");

		    // True tells Bukkit the command was handled, so no usage message follows.
		    return true;
		}
		return false;
	}

}
