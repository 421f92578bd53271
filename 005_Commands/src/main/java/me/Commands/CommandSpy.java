package me.Commands;

import me.CommandSpyMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpy implements CommandExecutor{

	CommandSpyMain p;

	public CommandSpy(CommandSpyMain p){
		this.p = p;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders are refused before the cast to Player below.
		if(!(sender instanceof Player)){
			p.sendMessage(sender, "Only for Players!");
			return true;
		}

		// Commands not named commandspy fall through to the final return true without any reply,
		// since this executor may be registered for other commands.
		if(cmd.getName().equalsIgnoreCase("commandspy")){
			Player player = (Player) sender;

			if(player.hasPermission("commandspy.command")){
				if(args.length == 0){
					String Usage = p.getConfig().getString("UsageMessage");
					p.sendMessage(player, Usage);
					return true;
				}

				// Subcommand matching ignores case; any first word other than on or off gets the
				// WrongCommandMessage.
				if(args[0].equalsIgnoreCase("on")){
					if(args.length == 1){
						String CmdOn = p.getConfig().getString("CmdSpyOnMessage");
						// The player is added to p.CommandSpy, and off removes them from it.
						p.CommandSpy.add(player);
						p.sendMessage(player, CmdOn);
						return true;
					} else if(args.length >= 2){
						String Arguments = p.getConfig().getString("ReachedArgumentsMessage");
						p.sendMessage(player, Arguments);
						return true;
					}
				} else if(args[0].equalsIgnoreCase("off")){
					if(args.length == 1){
						String CmdOff = p.getConfig().getString("CmdSpyOffMessage");
						p.CommandSpy.remove(player);
						p.sendMessage(player, CmdOff);
						return true;
					} else if(args.length >= 2){
						String Arguments = p.getConfig().getString("ReachedArgumentsMessage");
						p.sendMessage(player, Arguments);
						return true;
					}
				} else { {
				p.sendMessage(player, p.getConfig().getString("WrongCommandMessage"));
			}
		} } else {
				String NoPerms = p.getConfig().getString("NoPermissionsMessage");
				p.sendMessage(player, NoPerms);
			}
		} 
		
		// Always returns true, so the command's usage text is never shown.
		return true;
	}

}
