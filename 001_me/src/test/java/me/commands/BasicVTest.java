/*
 * Integration tests that load the compiled plugin from target/classes into a new Server for each
 * test, join Ann and Bob, and make only Ann an operator. Each test drives the server with console
 * lines (NAME: for a player's chat, plus damage and op). It then checks player state or the last
 * message a player or the console received, with colour codes written as §.
 */
package me.commands;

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

class BasicVTest {
	@TempDir
	File folder;
	Server server;
	Player ann, bob;

	@BeforeEach
	void start() throws Exception {
		// A fresh server in a fresh TempDir for each test keeps plugin data and online players
		// from carrying over between tests.
		server = new Server(folder);
		server.getPluginManager().loadPlugin(new File("target/classes"));
		ann = server.join("Ann", "127.0.0.1");
		bob = server.join("Bob", "127.0.0.1");
		// Only Ann is made operator, so Bob serves as the player without permission in the refusal
		// test.
		server.run("op Ann");
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	String last(List<String> messages) {
		// Throws on an empty list, so callers must be sure a message has arrived.
		return messages.get(messages.size() - 1);
	}

	@Test
	void enablingSavesTheDefaultConfig() {
		assertTrue(new File(folder, "plugins/BasicV/config.yml").exists());
	}

	@Test
	void healsOneselfAndAnother() {
		server.run("damage Ann 5");
		server.run("Ann: /heal");
		assertEquals(20, ann.getHealth());
		server.run("damage Bob 3");
		server.run("Ann: /heal Bob");
		assertEquals(20, bob.getHealth());
		// ChatColor.AQUA renders as §b, so the notice is the healer's name, a space, then §b
		// before the text.
		assertEquals("Ann §bHealed you", last(bob.getMessages()));
	}

	@Test
	void feedsOneselfWhenHungryAndAnother() {
		server.run("Ann: /feed");
		assertEquals("§cYou are not hungry.", last(ann.getMessages()));
		ann.setFoodLevel(5);
		server.run("Ann: /feed");
		assertEquals(20, ann.getFoodLevel());
		assertEquals("§aYou ate a whole wheel of cheese", last(ann.getMessages()));
		bob.setFoodLevel(3);
		server.run("Ann: /feed bob");
		assertEquals(20, bob.getFoodLevel());
		assertEquals("Ann §bGave you food", last(bob.getMessages()));
	}

	@Test
	void togglesFlightAndGivesItToAnother() {
		server.run("Ann: /fly");
		assertTrue(ann.getAllowFlight());
		server.run("Ann: /fly");
		assertFalse(ann.getAllowFlight());
		assertEquals("§4Fly Disabled!", last(ann.getMessages()));
		server.run("Ann: /fly Bob");
		assertTrue(bob.getAllowFlight());
		assertEquals("Ann §bGave you fly hacks", last(bob.getMessages()));
	}

	@Test
	void refusesWithoutPermissionUnknownPlayersAndTheConsole() {
		server.run("damage Bob 3");
		for (String command : new String[] { "heal", "feed", "fly" }) {
			server.run("Bob: /" + command);
			assertEquals("§cYou don't have permission to do that", last(bob.getMessages()));
			server.run("Ann: /" + command + " Nobody");
			assertEquals("player not found", last(ann.getMessages()));
			server.run(command);
			List<String> console = server.getConsoleSender().getMessages();
			// The console's last two messages are the refusal and then the usage line, which the
			// server adds because onCommand returned false.
			assertEquals(List.of("§cyou're not a player", "/" + command), console.subList(console.size() - 2, console.size()));
		}
		// Bob took 3 damage from 20, and the refused /heal left him at 17.
		assertEquals(17, bob.getHealth());
		assertFalse(bob.getAllowFlight());
	}
}
