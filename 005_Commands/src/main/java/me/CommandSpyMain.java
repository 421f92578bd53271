package me;

import java.util.ArrayList;

import me.Commands.CommandSpy;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: /commandspy on and off add the sender to spies and remove them, and every
 * player in it is shown the command lines that the other players run.
 */
public class CommandSpyMain extends JavaPlugin implements Listener{

	public ArrayList<Player> spies = new ArrayList<Player>();

	@Override
	public void onEnable(){
		saveDefaultConfig();
		getCommand("commandspy").setExecutor(new CommandSpy(this));
		getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Sends the message with its & colour codes turned into § codes.
	 */
	public void sendMessage(CommandSender sender, String message){
		sender.sendMessage(message.replace("&", "§"));
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e){
		for(Player spy : spies){
			if(spy != e.getPlayer()){
				sendMessage(spy, "&c[CommandSpy] &f" + e.getPlayer().getName() + ": &7" + e.getMessage());
			}
		}
	}
}
