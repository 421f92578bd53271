/*
 * Plugin entry point that binds the heal, feed and fly commands to executors built with this
 * plugin, then writes the default config.
 */
package me.talmeza;

import me.commands.feed;
import me.commands.fly;
import me.commands.heal;

import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	public void onEnable() {
		System.out.println("enabled!");

		RegisterCmd();
		saveDefaultConfig();
	}

	public void onDisable() {

		System.out.println("disabled!");
	}

	/**
	 * getCommand returns null for names missing from the plugin descriptor, so each must be
	 * declared there.
	 */
	public void RegisterCmd() {
		/*
		 * Heals player
		 */
		getCommand("heal").setExecutor(new heal(this));
		/*
		 * Feeds player
		 */
		getCommand("feed").setExecutor(new feed(this));
		/*
		 * toggles player to enable/disable fly
		 */
		getCommand("fly").setExecutor(new fly(this));

	}

}
