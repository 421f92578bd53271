/*
 * Marks the calling player as on duty. It announces them to the whole server, then makes the
 * player run two group commands naming the two moderator groups.
 */
package me.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class STO implements CommandExecutor{

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (s instanceof Player) {
		    Bukkit.broadcastMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    Bukkit.broadcastMessage("§d§l● O Moderador §c§l" + s.getName() + " §d§lEstá Online");
		    Bukkit.broadcastMessage("§d§l● Para Ajudar!");
		    Bukkit.broadcastMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    Player p = (Player) s;
		    // When chat text starts with a slash, it runs as a command under the player's own
		    // permissions. Without rights to it, the player gets no group change.
		    p.chat("/Pex User " + s.getName() + " Group Set Moderador ");
		    p.chat("/Pex User " + s.getName() + " Group Set Mod ");

		    
		    return true;
		}
		return false;
	}
	
}
