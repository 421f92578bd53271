/*
 * Starts the plugin by loading configuration through Config and building a MySQL connection pool
 * from the MySQL.* config keys. It then proves the pool with one test connection, creates the
 * tables, and registers two event listeners and six command executors. Each executor receives this
 * instance, and the shown executors borrow connections through getConnection and close them in
 * finally blocks. onDisable closes the pool.
 */
package me;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.commands.CommandBan;
import me.commands.CommandCheckIP;
import me.commands.CommandKick;
import me.commands.CommandLuKBans;
import me.commands.CommandTempban;
import me.commands.CommandUnban;
import me.config.Config;
import me.events.EventJoin;
import me.events.EventLogin;
import me.mysql.ConnectionPool;
import me.mysql.CreateTables;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	Logger log;
	
	/**
	 * Set only in onEnable, and stays null if the pool constructor throws, which is why onDisable
	 * and getConnection must cope with null.
	 */
	private ConnectionPool pool;
	
	@Override
	public void onEnable() {
		log = Logger.getLogger("minecraft");
		
		Config cfg = new Config(this);
		cfg.onEnable();
		
		// MySQL
		try {
			String url = "jdbc:mysql://"+this.getConfig().getString("MySQL.Hostname")+":"+this.getConfig().getString("MySQL.Port")+"/"+this.getConfig().getString("MySQL.Database");
			pool = new ConnectionPool(url, this.getConfig().getString("MySQL.Username"), this.getConfig().getString("MySQL.Password"));
			// Opening and closing one connection checks the settings up front; getConnection
			// returns null on failure, so conn.close() then throws a NullPointerException that the
			// catch below turns into disabling the plugin.
			Connection conn = getConnection();
			conn.close();
		} catch (Exception ex) {
			log.info("[LuKBans] Cannot connect to MySQL! Disabling plugin...");
			Bukkit.getPluginManager().disablePlugin(this);
			// Returning here skips table creation and all listener and command registration after
			// a failed connection test.
			return;
		}
		
		// Tworzenie nieistniejacych tabel
		CreateTables ct = new CreateTables(this);
		ct.createTables();
		
		// Events
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new EventLogin(this), this);
		pm.registerEvents(new EventJoin(this), this);

		// Commands
		this.getCommand("lukbans").setExecutor(new CommandLuKBans(this));
		this.getCommand("ban").setExecutor(new CommandBan(this));
		this.getCommand("tempban").setExecutor(new CommandTempban(this));
		this.getCommand("unban").setExecutor(new CommandUnban(this));
		this.getCommand("kick").setExecutor(new CommandKick(this));
		this.getCommand("checkip").setExecutor(new CommandCheckIP(this));
	}
	
	@Override
	public void onDisable() {
		if (pool != null) {
			pool.closeConnections();
		}
	}
	
	/**
	 * Hands out a pooled connection, or null after logging the failure; a NullPointerException,
	 * such as when pool was never set, is handled the same way, so callers must expect null.
	 */
	public Connection getConnection() {
		try {
			return pool.getConnection();
		} catch (SQLException ex) {
			log.info("[LuKBans] Cannot connect to MySQL! Disabling plugin... ("+ ex +")");
		} catch (NullPointerException e) {
			log.info("[LuKBans] Cannot connect to MySQL (Database not exists!). Disabling plugin...");
		}
		return null;
	}
}
