/*
 * Registers defaults for the MySQL connection, the two table names, message templates and time
 * unit labels. It then copies them into the plugin config and saves the file, so missing keys are
 * written with their defaults and keys already set keep their values. The templates use '&' colour
 * codes that the callers turn into '§'. Their placeholders in angle brackets are replaced by the
 * code that sends each message.
 */
package me.config;

import me.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class Config{
	Main plugin ;
	public Config(Main MainClass){
		this.plugin = MainClass;
	}
	
public void onEnable(){   
		
    	FileConfiguration config;
		config = plugin.getConfig(); 
		config.addDefault("MySQL.Hostname", "localhost");
 		config.addDefault("MySQL.Database", "root");
 		config.addDefault("MySQL.Username", "root");
 		config.addDefault("MySQL.Password", "");
 		// The port is kept as a string, not a number.
 		config.addDefault("MySQL.Port", "3306");
        config.addDefault("Tables.Bans", "lb_bans");
        config.addDefault("Tables.Ips", "lb_ips");
        config.addDefault("Messages.BanBroadcast", "&a<adminnick> &fbanned: &a<nick>&f reason: &a<reason>&f");	 	 
        config.addDefault("Messages.TempbanBroadcast", "&a<adminnick> &fbanned: &a<nick>&f for: &a<time>&f reason: &a<reason>&f");
 		config.addDefault("Messages.UnbanBroadcast", "&a<adminnick> &funbanned: &a<nick>&f");
 	 	config.addDefault("Messages.KickBroadcast", "&a<adminnick> &fkicked: &a<nick>&f reason: &a<reason>&f");          
 	 	config.addDefault("Messages.KickMsg", "Kicked by: &a<adminnick> &freason: &a<reason>&f");
 		config.addDefault("Messages.BanMsg", "Banned by: &a<adminnick> &freason: &a<reason>&f");
 		config.addDefault("Messages.TempbanMsg", "Banned by: &a<adminnick> &ffor: &a<time> &freason: &a<reason>&f");
 		config.addDefault("Messages.JoinBan", "Banned by: &a<adminnick> &freason: &a<reason>&f");
 		// <unbantime> is filled by the login listener with a date formatted as MM-dd-yyyy
 		// HH:mm:ss.
 		config.addDefault("Messages.JoinTempban", "Banned by: &a<adminnick> &funban date: &a<unbantime> &freason: &a<reason>&f");
 		config.addDefault("Messages.DefaultReason", "No reason");
 		config.addDefault("Units.Minute", "minutes");
 	 	config.addDefault("Units.Hour", "hours");
 	 	config.addDefault("Units.Day", "days");
 	 	config.addDefault("Units.Month", "months");
        // copyDefaults(true) makes saveConfig write the defaults into the file, not just hold them
        // in memory.
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();
        
 	}
}
