/*
 * Registers the plugin's five chat commands with their executor objects when the server enables
 * it, then prints a framed startup banner to the console. On disable it prints the same frame with
 * a shutdown line instead. The executors hold no fields, so one instance of each serves every
 * call.
 */
package me.Commands;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Console extends JavaPlugin{

	public void onEnable() {
		 

	     // Each name must be declared in the plugin's plugin.yml, or getCommand returns null and
	     // setExecutor throws, which stops the enable.
	     this.getCommand("STO").setExecutor(new STO());
	     this.getCommand("STOff").setExecutor(new STOFF());
	     this.getCommand("StaffStatus").setExecutor(new StaffStatus());
	     this.getCommand("STCreditos").setExecutor(new STCreditos());
	     this.getCommand("STInfo").setExecutor(new STInfo());


	        
	        // The § prefixes are Minecraft colour codes, and §d tints each banner line.
	        Bukkit.getConsoleSender().sendMessage("§d-------【B】【T】【D】_【S】【t】【a】【f】【f】【S】【t】【a】【t】【u】【s】-------");
	        Bukkit.getConsoleSender().sendMessage("§d");
	        Bukkit.getConsoleSender().sendMessage("§aBTD_StaffStatus Iniciado| §cBy: ExampleDev_ | §2Discord: DevUser#0000");
	        Bukkit.getConsoleSender().sendMessage("§aVersão PermissionEX| §cBy: Jane Doe | dev@mail.example");
	        Bukkit.getConsoleSender().sendMessage("§d");
	        Bukkit.getConsoleSender().sendMessage("§d-----------------------------------------------------------------------------");
	}
	  @Override
	   public void onDisable() {
	 	  
	        Bukkit.getConsoleSender().sendMessage("§d-------【B】【T】【D】_【S】【t】【a】【f】【f】【S】【t】【a】【t】【u】【s】-------");
	        Bukkit.getConsoleSender().sendMessage("§d");
	        Bukkit.getConsoleSender().sendMessage("§aBTD_StaffStatus §4Desativado| §cBy: ExampleDev_ | §2Discord: DevUser#0000");
	        Bukkit.getConsoleSender().sendMessage("§aVersão PermissionEX| §cBy: Jane Doe | dev@mail.example");
	        Bukkit.getConsoleSender().sendMessage("§d");
	        Bukkit.getConsoleSender().sendMessage("§d-----------------------------------------------------------------------------");
 
	  }
	   
}
