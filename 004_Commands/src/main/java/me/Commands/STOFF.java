/*
 * Reverses the on-duty command. It broadcasts that the player is off duty, then has the player run
 * group commands that remove both moderator group names.
 */
package me.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class STOFF implements CommandExecutor{

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (s instanceof Player) {
		    Bukkit.broadcastMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    Bukkit.broadcastMessage("§d§l● O Moderador §c§l" + s.getName() + " §d§lEstá Offline");
		    Bukkit.broadcastMessage("§d§l● Para Jogar/Descansar!");
		    Bukkit.broadcastMessage("§6§l-=-=-=-=-=-=-=-=-=-=-=-");
		    Player p = (Player) s;
		    // These commands run as the player, not the console, so they only take effect if the
		    // player may use them. Both lines run regardless of the first one's result.
		    p.chat("/Pex User " + s.getName() + " Group Remove Moderador ");
		    p.chat("/Pex User " + s.getName() + " Group Remove Mod ");

		    
		    return true;
		}
		return false;
	}
}
