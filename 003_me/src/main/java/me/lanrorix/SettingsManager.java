/*
 * Keeps the plugin's settings file, config.yml in its data folder, for every class that asks for
 * the one shared instance. setup writes the default file on the first start and loads it; Warn
 * reads Time-Banned from it and stores each warned player's count in it.
 */
package me.lanrorix;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingsManager {
	private static SettingsManager instance = new SettingsManager();
	private File file;
	private FileConfiguration config;

	public static SettingsManager getInstance() {
		return instance;
	}

	public void setup(JavaPlugin plugin) {
		file = new File(plugin.getDataFolder(), "config.yml");
		plugin.saveDefaultConfig();
		config = YamlConfiguration.loadConfiguration(file);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			System.out.println("Could not save " + file + ": " + e);
		}
	}
}
