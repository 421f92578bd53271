/*
 * Stand-in for the Bukkit server API: the base of a plugin's main class. The plugin manager makes
 * one when it loads the plugin and gives it its name, data folder and commands; a second one from
 * the same plugin throws, as a Bukkit server refuses it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin implements CommandExecutor {
	private String name;
	private File dataFolder;
	private URLClassLoader loader;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private FileConfiguration config;
	private boolean enabled;

	public JavaPlugin() {
		if (loadedFrom(getClass()) != null) {
			throw new IllegalStateException("Plugin already initialized!");
		}
	}

	public void init(String name, File dataFolder, URLClassLoader loader, Map<String, Map<String, Object>> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
		if (commands != null) {
			commands.forEach((command, settings) -> this.commands.put(command.toLowerCase(),
					new Command(command, settings == null ? null : (String) settings.get("usage"), this)));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public static JavaPlugin getProvidingPlugin(Class<?> type) {
		JavaPlugin plugin = loadedFrom(type);
		if (plugin == null) {
			throw new IllegalArgumentException(type + " does not come from a plugin");
		}
		return plugin;
	}

	/** The loaded plugin whose classes come from the class loader of type, or null. */
	private static JavaPlugin loadedFrom(Class<?> type) {
		for (JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
			if (plugin.getClass().getClassLoader() == type.getClassLoader()) {
				return plugin;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	/** The command of that name in plugin.yml, in any letter case, or null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}

	/** Copies the config.yml in the plugin's jar to its data folder, unless one is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				getLogger().severe("Could not save config.yml: " + e);
			}
		}
	}
}
