/*
 * Stand-in for the Bukkit server API: the server itself, with its players, ops, bans, commands and
 * scheduler. Its main method is the console: it loads the plugin jars it is given, then reads lines
 * from standard input until "stop".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager;
	private final List<Player> players = new ArrayList<Player>();
	private final Set<String> ops = new HashSet<String>(), banned = new HashSet<String>();

	/** A server whose plugins keep their data in folder/plugins/NAME. */
	public Server(File folder) {
		pluginManager = new PluginManager(new File(folder, "plugins"));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String plugin : args) {
			server.getPluginManager().loadPlugin(new File(plugin));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank()) {
				server.run(line.trim());
			}
		}
		server.stop();
	}

	/**
	 * Runs one console line: join NAME [IP], quit NAME, op NAME, NAME: TEXT, move NAME X Y Z,
	 * damage NAME AMOUNT, give NAME ITEM; any other line is a console command.
	 */
	public synchronized void run(String line) {
		String[] words = line.split(" ");
		int colon = line.indexOf(": ");
		try {
			if (colon > 0 && !line.substring(0, colon).contains(" ")) {
				online(line.substring(0, colon)).chat(line.substring(colon + 2));
			} else if (words[0].equals("join") && words.length > 1) {
				join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
			} else if (words[0].equals("quit") && words.length == 2) {
				quit(online(words[1]), " left the game");
			} else if (words[0].equals("op") && words.length == 2) {
				ops.add(words[1].toLowerCase());
				console.sendMessage("Made " + words[1] + " a server operator");
			} else if (words[0].equals("move") && words.length == 5) {
				online(words[1]).move(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			} else if (words[0].equals("damage") && words.length == 3) {
				online(words[1]).damage(Double.parseDouble(words[2]));
			} else if (words[0].equals("give") && words.length == 3) {
				Player player = online(words[1]);
				player.getInventory().addItem(words[2]);
				console.sendMessage(player.getName() + " carries " + player.getInventory());
			} else {
				dispatchCommand(console, line);
			}
		} catch (Exception e) {
			console.sendMessage("Cannot run \"" + line + "\": " + e.getMessage());
		}
	}

	private Player online(String name) {
		Player player = getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** Logs a player in and, unless a listener or a ban refuses it, joins them; null if refused. */
	public Player join(String name, String ip) throws Exception {
		Player player = new Player(name, InetAddress.getByName(ip));
		PlayerLoginEvent login = new PlayerLoginEvent(player, player.getAddress().getAddress());
		if (isBanned(name)) {
			login.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server!");
		}
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			console.sendMessage(name + " was refused: " + login.getKickMessage());
			return null;
		}
		players.add(player);
		console.sendMessage(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player, String reason) {
		if (players.remove(player)) {
			console.sendMessage(player.getName() + reason);
			pluginManager.callEvent(new PlayerQuitEvent(player));
		}
	}

	public void stop() {
		List<JavaPlugin> plugins = new ArrayList<JavaPlugin>(pluginManager.getPlugins());
		for (int i = plugins.size() - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins.get(i));
		}
		scheduler.shutdown();
	}

	/** Runs a command line without its /; an unknown command gets a reply and false. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0]);
			if (command != null && plugin.isEnabled()) {
				try {
					command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace();
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public int broadcastMessage(String message) {
		for (Player player : players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	/** The online player of that name in any letter case, or else the first whose name starts so. */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		for (Player player : players) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayerExact(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public boolean isBanned(String name) {
		return banned.contains(name.toLowerCase());
	}

	public void setBanned(String name, boolean ban) {
		if (ban) {
			banned.add(name.toLowerCase());
		} else {
			banned.remove(name.toLowerCase());
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
