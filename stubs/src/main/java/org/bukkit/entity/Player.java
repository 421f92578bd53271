/*
 * Stand-in for the Bukkit server API: a player online on the server. It prints what it is sent as
 * [NAME] text and keeps it, so tests can read it. An op holds every permission, anyone else none.
 */
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;

/**
 * Plays an online player for tests: it keeps its stats, position and the messages it is sent, and
 * passes chat, moves and damage through the registered listeners before applying them.
 */
public class Player implements Entity, CommandSender {
	private final String name;
	private final InetSocketAddress address;
	private final List<String> messages = new ArrayList<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20, x, y, z;
	private int foodLevel = 20, fireTicks, teleports;
	private boolean allowFlight;

	public Player(String name, InetAddress address) {
		this.name = name;
		// The port is fixed at 25565 in this stub, unlike Bukkit, which gives the port of the
		// player's own connection.
		this.address = new InetSocketAddress(address, 25565);
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The same for a name on every join, derived from it as an offline-mode server does. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean hasPermission(String permission) {
		// Every permission follows op status alone in this stub; Bukkit also grants non-ops each
		// permission whose default is true.
		return Bukkit.getServer().isOp(name);
	}

	public boolean isOnline() {
		return Bukkit.getServer().getOnlinePlayers().contains(this);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// No range check in this stub, unlike Bukkit, which throws IllegalArgumentException for
		// health below 0 or above the maximum.
		this.health = health;
	}

	public boolean isDead() {
		return health <= 0;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean isBanned() {
		return Bukkit.getServer().isBanned(name);
	}

	public void setBanned(boolean banned) {
		Bukkit.getServer().setBanned(name, banned);
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().quit(this, " was kicked: " + message);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			Bukkit.getConsoleSender().sendMessage(name + " can no longer see " + player.getName());
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			Bukkit.getConsoleSender().sendMessage(name + " can see " + player.getName() + " again");
		}
	}

	public void teleport(Entity target) {
		Player player = (Player) target;
		x = player.x;
		y = player.y;
		z = player.z;
		teleports++;
	}

	/** Says the text, or runs it as a command when it starts with /. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			Bukkit.getConsoleSender().sendMessage(name + " issued server command: " + message);
			Bukkit.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(this, message));
			Bukkit.getServer().dispatchCommand(this, message.substring(1));
			return;
		}
		PlayerChatEvent event = new PlayerChatEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			Bukkit.broadcastMessage("<" + getDisplayName() + "> " + message);
		}
	}

	/** Moves to x y z, unless a listener cancels the move or teleports the player meanwhile. */
	public void move(double x, double y, double z) {
		int before = teleports;
		PlayerMoveEvent event = new PlayerMoveEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled() && teleports == before) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
		Bukkit.getConsoleSender().sendMessage(name + " stands at " + this.x + " " + this.y + " " + this.z);
	}

	/** Takes the damage, unless a listener cancels it. */
	public void damage(double amount) {
		EntityDamageEvent event = new EntityDamageEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			health = Math.max(0, health - amount);
		}
		Bukkit.getConsoleSender().sendMessage(name + " has " + health + " health");
	}
}
