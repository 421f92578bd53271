/*
 * Stand-in for the Bukkit server API: the server console, which holds every permission. It prints
 * what it is sent and keeps it, so tests can read it.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}

	public List<String> getMessages() {
		return messages;
	}
}
