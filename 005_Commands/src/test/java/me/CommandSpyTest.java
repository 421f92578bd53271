/*
 * Tests the command spy plugin against a new Server per test, with Ann as operator and Bob
 * without. A spy sees others' command lines until turning it off, and wrong arguments, missing
 * permission and the console each get their own reply.
 */
package me;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandSpyTest {
	@TempDir
	File folder;
	Server server;
	Player ann, bob;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.getPluginManager().loadPlugin(new File("target/classes"));
		ann = server.join("Ann", "127.0.0.1");
		bob = server.join("Bob", "127.0.0.1");
		server.run("op Ann");
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	@Test
	void aSpySeesTheCommandsOthersRunUntilOff() {
		server.run("Ann: /commandspy on");
		assertEquals("§aCommandSpy is now on!", last(ann.getMessages()));
		server.run("Bob: /help me");
		// The spied line shows the full command with its slash, in the §c, §f and §7 colours that
		// the & codes become.
		assertEquals("§c[CommandSpy] §fBob: §7/help me", last(ann.getMessages()));
		// OFF in capitals still switches spying off, so the argument is matched ignoring case.
		server.run("Ann: /commandspy OFF");
		assertEquals("§cCommandSpy is now off!", last(ann.getMessages()));
		server.run("Bob: /help");
		assertFalse(ann.getMessages().contains("§c[CommandSpy] §fBob: §7/help"));
	}

	@Test
	void wrongUseNoPermissionAndTheConsole() {
		server.run("Ann: /commandspy");
		assertEquals("§cUsage: /commandspy <on|off>", last(ann.getMessages()));
		server.run("Ann: /commandspy maybe");
		assertEquals("§cUnknown argument! Usage: /commandspy <on|off>", last(ann.getMessages()));
		server.run("Ann: /commandspy on now");
		assertEquals("§cToo many arguments! Usage: /commandspy <on|off>", last(ann.getMessages()));
		server.run("Bob: /commandspy on");
		assertEquals("§cYou don't have permission to use this command!", last(bob.getMessages()));
		server.run("commandspy on");
		assertEquals("Only for Players!", last(server.getConsoleSender().getMessages()));
		server.run("Bob: /help");
		// Ann never became a spy in this test, so none of her messages may carry the spy prefix.
		assertTrue(ann.getMessages().stream().noneMatch(message -> message.startsWith("§c[CommandSpy]")));
	}
}
