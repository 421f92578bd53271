/*
 * Runs swarn as a three-step escalation whose count is stored under the target's UUID in the
 * SettingsManager config. A first warning only messages the target, a second kicks them, and a
 * third kicks, bans and schedules an unban after the Time-Banned delay. The count is saved after
 * each step, and the login handler refuses any player whose stored count is 3.
 */
package me.Commands;

import me.lanrorix.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Warn implements CommandExecutor, Listener{
	SettingsManager settings = SettingsManager.getInstance();
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (sender.hasPermission("soulse.warn")) {
			// Needs a target name plus at least one word of reason.
			if (args.length < 2) {
				sender.sendMessage(ChatColor.RED + "/swarn <player> <reason>");
				return true;
			}
			final Player target = Bukkit.getServer().getPlayer(args[0]);
			if (target == null) {
				sender.sendMessage(ChatColor.RED + "Could not find player " + args[0]);
				return true;
			}
			// Joins every word after the name, each followed by a space, so args Bob spam links
			// give a red "spam links ".
			String msg = ChatColor.RED + "";
			for (int i = 1; i < args.length; i++) {
				msg += args[i] + " ";
			}
			final String uuid = target.getUniqueId().toString();
			if (!settings.getConfig().contains(uuid)) {
				target.sendMessage(msg);
				settings.getConfig().set(uuid, 1);
				settings.saveConfig();
				return true;
			}
			int warnings = settings.getConfig().getInt(uuid);
			if (warnings == 1) {
				target.kickPlayer(msg);
				settings.getConfig().set(uuid, 2);
				settings.saveConfig();
				return true;
			}
			if (warnings == 2) {
				target.kickPlayer(ChatColor.RED + msg);
				target.setBanned(true);
				// The scheduler delay is in server ticks, 20 per second, and a missing Time-Banned
				// key reads as 0.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(JavaPlugin.getProvidingPlugin(Warn.class), new Runnable() {
					public void run() {
						target.setBanned(false);
					}
				}, settings.getConfig().getInt("Time-Banned"));
				settings.getConfig().set(uuid, 3);
				settings.saveConfig();
				return true;
			}
			// A stored count of 3 or more matches no branch, so nothing further happens to the
			// target.
			return true;
		}
		else {
			sender.sendMessage("You dont have Permission to do " + ChatColor.LIGHT_PURPLE + "/swarn");
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		String uuid = e.getPlayer().getUniqueId().toString();
		if (settings.getConfig().contains(uuid)) {
			if (settings.getConfig().getInt(uuid) == 3) {
				e.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.RED + "[Warn] Banned");
			}
		}
	}
}
