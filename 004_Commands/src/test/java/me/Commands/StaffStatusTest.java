/*
 * Integration tests for a staff status plugin: a new Server per test loads the plugin and joins
 * Ann and Bob, and neither is made operator. The tests check that the info commands reply only to
 * the sender, that the online and offline commands broadcast and make the player run group
 * commands, and that the console gets only usage lines.
 */
package me.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StaffStatusTest {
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
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	@Test
	void infoCommandsShowTheirLinesToThePlayer() {
		server.run("Ann: /StaffStatus");
		assertTrue(ann.getMessages().contains("§b§l/STO - §d§lFique Online Para Ajudar!"));
		server.run("Ann: /stinfo");
		assertTrue(ann.getMessages().contains("§b§lA 5 versão será feita em GUI"));
		server.run("Ann: /STCreditos");
		assertTrue(ann.getMessages().contains("§3§lDesenvolvedor - §d§lExampleDev_"));
		// Bob's empty message list shows that the info lines went to Ann alone.
		assertEquals(List.of(), bob.getMessages());
	}

	@Test
	void onlineBroadcastsAndSetsTheGroups() {
		server.run("Ann: /STO");
		assertTrue(bob.getMessages().contains("§d§l● O Moderador §c§lAnn §d§lEstá Online"));
		assertTrue(ann.getMessages().contains("§d§l● Para Ajudar!"));
		List<String> console = server.getConsoleSender().getMessages();
		// These console lines show the plugin made Ann run the group commands herself; the
		// trailing space is part of the expected line.
		assertTrue(console.contains("Ann issued server command: /Pex User Ann Group Set Moderador "));
		assertTrue(console.contains("Ann issued server command: /Pex User Ann Group Set Mod "));
	}

	@Test
	void offlineBroadcastsAndRemovesTheGroups() {
		server.run("Ann: /STOFF");
		assertTrue(bob.getMessages().contains("§d§l● O Moderador §c§lAnn §d§lEstá Offline"));
		List<String> console = server.getConsoleSender().getMessages();
		assertTrue(console.contains("Ann issued server command: /Pex User Ann Group Remove Moderador "));
		assertTrue(console.contains("Ann issued server command: /Pex User Ann Group Remove Mod "));
	}

	@Test
	void theConsoleGetsOnlyTheUsage() {
		List<String> console = server.getConsoleSender().getMessages();
		int before = console.size();
		server.run("STO");
		server.run("StaffStatus");
		// Only the two usage lines follow, and nothing reaches Bob.
		assertEquals(List.of("/STO", "/StaffStatus"), console.subList(before, console.size()));
		assertEquals(List.of(), bob.getMessages());
	}
}
