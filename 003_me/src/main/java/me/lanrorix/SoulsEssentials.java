/*
 * Main plugin class: it binds the gamemode, clear and warn executors, and it handles sfly,
 * svanish, sfreeze, sheal, smute and sgod itself. Freeze, mute and god state live in in-memory
 * lists of player names, and vanish state in a list of Player objects. The commands only toggle
 * membership in these lists. The move, chat and damage listeners read the lists on every event to
 * undo or cancel the action, while the join and quit handlers keep vanish visibility in step.
 */
package me.lanrorix;

import java.util.ArrayList;

import me.Commands.Adventure;
import me.Commands.Creative;
import me.Commands.Inventoryci;
import me.Commands.Spectator;
import me.Commands.Survival;
import me.Commands.Warn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SoulsEssentials extends JavaPlugin implements Listener{
	SettingsManager settings = SettingsManager.getInstance();
	/**
	 * Holds Player objects rather than names; onPlayerLeave removes an entry when that player
	 * quits.
	 */
	public ArrayList<Player> vanished = new ArrayList<Player>();
	/**
	 * The freeze, mute and god lists store player names, so a toggle matches by name and lasts
	 * until it is toggled again.
	 */
	public ArrayList<String> frozenPlayers = new ArrayList<String>();
	public ArrayList<String> mutedPlayers = new ArrayList<String>();
	public ArrayList<String> godPlayers = new ArrayList<String>();
	@Override
	public void onEnable(){
		frozenPlayers.clear();
		godPlayers.clear();
		// Setup runs before the executors below are created, and Warn itself also calls
		// SettingsManager.getInstance when it is constructed.
		settings.setup(this);
		getLogger().info(ChatColor.LIGHT_PURPLE + "SoulsEssentials Enabled!");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Commands that get no executor here, such as sfly, svanish and sgod, fall back to this
		// class's own onCommand.
		getCommand("sclear").setExecutor(new Inventoryci());
		getCommand("gs").setExecutor(new Survival());
		getCommand("gc").setExecutor(new Creative());
		getCommand("ga").setExecutor(new Adventure());
		getCommand("gsp").setExecutor(new Spectator());
		Warn warn = new Warn();
		getCommand("swarn").setExecutor(warn);
		Bukkit.getPluginManager().registerEvents(warn, this);
	}
	@Override
	public void onDisable(){
		getLogger().info(ChatColor.LIGHT_PURPLE + "SoulsEssentials Disabled!");
	}
	/**
	 * Dispatches on the command name in any letter case. Every path returns true, so Bukkit never
	 * prints usage text, even when a branch sends nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("sfly") && sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("soulse.fly")) {
				// Reads the current allow-flight flag and sets the opposite, so each use toggles
				// it.
				if (player.getAllowFlight()) {
				player.setAllowFlight(false);
				player.sendMessage("Disabled " + ChatColor.LIGHT_PURPLE + "flight!");
				} else {
				player.setAllowFlight(true);
				player.sendMessage("Enabled " + ChatColor.LIGHT_PURPLE + "flight!");
				}
			}
			else if(args.length == 0){
			sender.sendMessage("You dont have Permission to go in to " + ChatColor.LIGHT_PURPLE + "flight");
			}
			return true;
			}
				if(cmd.getName().equalsIgnoreCase("svanish") && sender instanceof Player){
					Player p = (Player)sender;
					// Vanish is gated by soulse.fly, the same node that sfly checks.
					if(p.hasPermission("soulse.fly")){
						if (!vanished.contains(p)) { 
							// Hides the sender from everyone online right now; players who join
							// later are handled by onPlayerJoin.
							for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
								pl.hidePlayer(p); } 
							vanished.add(p); 
								p.sendMessage("You have been " + ChatColor.LIGHT_PURPLE + "vanished!");
							return true; } 
							else { 
							// Shows the sender to every online player again before removing them
							// from the list.
							for (Player pl : Bukkit.getServer().getOnlinePlayers()) { 
								pl.showPlayer(p); }
							vanished.remove(p); 
								p.sendMessage("You have been " + ChatColor.LIGHT_PURPLE + "unvanished!");
								return true; }  } 	
					else { 				
						sender.sendMessage("You dont have Permission to do " + ChatColor.LIGHT_PURPLE + "/svanish");
}}else if(cmd.getName().equalsIgnoreCase("sfreeze") && sender instanceof Player){
					// Permission is checked before the argument count, so an unpermitted sender
					// gets the refusal even with no name, and the name shown is then empty.
					if (!sender.hasPermission("soulse.freeze")){
						sender.sendMessage("You dont have Permission to freeze " + ChatColor.LIGHT_PURPLE + (args.length > 0 ? args[0] : ""));
						return true;
					}
					if (args.length == 0) {
						sender.sendMessage("You must include a " + ChatColor.LIGHT_PURPLE + "name!");
						return true;
					}
					// Only exactly one argument does anything; two or more break out of the switch
					// and reach the final return silently.
					switch (args.length) {
					case 1:
						Player player = Bukkit.getPlayer(args[0]);
						if (player == null) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + args[0] + ChatColor.WHITE + " is not online!");
						}else if(frozenPlayers.contains(player.getName())){
							frozenPlayers.remove(player.getName());
							player.sendMessage("You have unfrozen by " + ChatColor.LIGHT_PURPLE + sender.getName());
							sender.sendMessage("You have unfrozen " + ChatColor.LIGHT_PURPLE + args[0]);
						}else{
							frozenPlayers.add(player.getName());
							player.sendMessage("You have been frozen by " + ChatColor.LIGHT_PURPLE + sender.getName());
							sender.sendMessage("You have frozen " + ChatColor.LIGHT_PURPLE + args[0]);
						}
						return true;
					default:
						break;
					}
					}else if(cmd.getName().equalsIgnoreCase("sheal") && sender instanceof Player){
						if (!sender.hasPermission("soulse.heal")){
							sender.sendMessage("You dont have Permission to heal " + ChatColor.LIGHT_PURPLE + "yourself!");
						}else{
						if (!(sender instanceof Player)){
							sender.sendMessage("You are not a " + ChatColor.LIGHT_PURPLE + "player! ");
						}
						Player player = (Player) sender;
						if (!player.hasPermission("soulse.heal")){
							player.sendMessage("You dont have Permission to " + ChatColor.LIGHT_PURPLE + "heal!");
							return true;
						}
						// Heals only the sender, and only when there are no arguments: health is
						// set to 20, food to 20 and fire ticks to 0. Any argument makes the
						// command do nothing.
						if (args.length == 0){
							player.setHealth(20D);
							player.setFoodLevel(20);
							player.setFireTicks(0);
							sender.sendMessage("You are now " + ChatColor.LIGHT_PURPLE + "healed!");
							return true;
						}
}
					}else if(cmd.getName().equalsIgnoreCase("smute") && sender instanceof Player){
							if (!sender.hasPermission("soulse.mute")){
								sender.sendMessage("You dont have Permission to mute " + ChatColor.LIGHT_PURPLE + (args.length > 0 ? args[0] : ""));
							}else{
							if (args.length == 0) {
								sender.sendMessage("You must include a " + ChatColor.LIGHT_PURPLE + "name!");
							}else{
							// Same toggle pattern as sfreeze: exactly one online name adds it to
							// or removes it from mutedPlayers, which onPlayerChat reads.
							switch (args.length) {
							case 1:
								Player p = Bukkit.getPlayer(args[0]);
								if (p == null) {
									sender.sendMessage(ChatColor.LIGHT_PURPLE + args[0] + ChatColor.WHITE + " is not online!");
								}else if(mutedPlayers.contains(p.getName())){
									mutedPlayers.remove(p.getName());
									p.sendMessage("You have unmuted by " + ChatColor.LIGHT_PURPLE + sender.getName());
									sender.sendMessage("You have unmuted " + ChatColor.LIGHT_PURPLE + args[0]);
									return true;
								}else{
									mutedPlayers.add(p.getName());
									p.sendMessage("You have muted by " + ChatColor.LIGHT_PURPLE + sender.getName());
									sender.sendMessage("You have muted " + ChatColor.LIGHT_PURPLE + args[0]);
									return true;
								}
								default:
									break;
							}
							}}				
							}else if(cmd.getName().equalsIgnoreCase("sgod") && sender instanceof Player){
								if (!sender.hasPermission("soulse.god")){
									sender.sendMessage("You dont have Permission to go " + ChatColor.LIGHT_PURPLE + "god!");					
									}else{
									// With no arguments, the sender toggles god mode on
									// themselves.
									if (args.length == 0) {
										Player player = (Player) sender;
										if(godPlayers.contains(player.getName())){
											godPlayers.remove(player.getName());
											player.sendMessage("You are no longer in " + ChatColor.LIGHT_PURPLE + "god mode!");
									}else{
										godPlayers.add(player.getName());
										player.sendMessage("You are now in " + ChatColor.LIGHT_PURPLE + "god mode!");
									}
									}else if(args.length == 0) {
										sender.sendMessage("You must include a " + ChatColor.LIGHT_PURPLE + "name!");
									}if(args.length > 0 ){
								switch(args.length){
								case 1:
									Player player = Bukkit.getPlayer(args[0]);
									if (player == null) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + args[0] + ChatColor.WHITE + " is not online!");
									}else if(godPlayers.contains(player.getName())){
										godPlayers.remove(player.getName());
										player.sendMessage("You are nolonger in " + ChatColor.LIGHT_PURPLE + "god mode!");					
								}else{
									godPlayers.add(player.getName());
									player.sendMessage("You are now in " + ChatColor.LIGHT_PURPLE + "god mode!");
								}
									return true;
									default:
										break;
								}}}
							}
		return true;
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
			// While frozen, the player is teleported onto their own position on every move event,
			// and the message repeats on each of those events.
			if(frozenPlayers.contains(e.getPlayer().getName())){
				e.getPlayer().teleport(e.getPlayer());
				e.getPlayer().sendMessage("You have been frozen! ");
	}
}
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e){
		// Cancelling stops the message from reaching other players, and the muted player gets a
		// notice on every attempt.
		if(mutedPlayers.contains(e.getPlayer().getName())){
			e.setCancelled(true);
			e.getPlayer().sendMessage("You have been muted! ");
	}
}
	@EventHandler
	public void onPlayerDamageEvent(EntityDamageEvent e){
		// Only players are protected, and damage from any cause is cancelled while their name is
		// in godPlayers.
		if(e.getEntity() instanceof Player){
			Player player = (Player)e.getEntity();
			if(godPlayers.contains(player.getName())){
				e.setCancelled(true);
			}
	}
}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
			// The joining player hides each vanished player, because svanish only hid them from
			// players who were online at that time.
			for (Player p : vanished) { 
				e.getPlayer().hidePlayer(p); }
	}
			@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e){
			// Removes the leaving player so the join handler no longer hides them from newcomers.
			vanished.remove(e.getPlayer());
	}
}
