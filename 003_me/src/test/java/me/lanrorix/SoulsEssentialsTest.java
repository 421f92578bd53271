/*
 * Integration tests for an essentials plugin. Each test writes a config with Time-Banned: 4, loads
 * the plugin into a new Server, joins Ann and Bob, and makes Ann operator. Tests issue commands as
 * players through NAME: lines, then check game mode, inventory, visibility, position, health, bans
 * and the last message each side received.
 */
package me.lanrorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoulsEssentialsTest {
	@TempDir
	File folder;
	Server server;
	Player ann, bob;

	@BeforeEach
	void start() throws Exception {
		File config = new File(folder, "plugins/SoulsEssentials/config.yml");
		config.getParentFile().mkdirs();
		// Writing the file before loading means the plugin's saveDefaultConfig keeps it, so the
		// warn logic reads this Time-Banned value.
		Files.writeString(config.toPath(), "Time-Banned: 4\n");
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
	void gamemodeCommands() {
		// Each pair is a command and the GameMode name it should set; survival comes last, so the
		// final message checked is the survival one.
		String[][] modes = { { "gc", "CREATIVE" }, { "ga", "ADVENTURE" }, { "gsp", "SPECTATOR" }, { "gs", "SURVIVAL" } };
		for (String[] mode : modes) {
			server.run("Ann: /" + mode[0]);
			assertEquals(GameMode.valueOf(mode[1]), ann.getGameMode());
		}
		assertEquals("Now entering §dsurvival mode!", last(ann.getMessages()));
	}

	@Test
	void clearEmptiesTheInventory() {
		server.run("give Ann dirt");
		assertFalse(ann.getInventory().isEmpty());
		server.run("Ann: /sclear");
		assertTrue(ann.getInventory().isEmpty());
	}

	@Test
	void warnMessagesThenKicksThenBansUntilTimeBanned() throws Exception {
		server.run("Ann: /swarn Bob spam links");
		// The reason words are joined with a trailing space, so the expected text ends in a space.
		assertEquals("§cspam links ", last(bob.getMessages()));
		// The second warning kicks Bob; the third, after he rejoins, bans him.
		server.run("Ann: /swarn Bob spam");
		assertFalse(bob.isOnline());
		bob = server.join("Bob", "127.0.0.1");
		server.run("Ann: /swarn Bob spam");
		assertFalse(bob.isOnline());
		assertTrue(bob.isBanned());
		assertNull(server.join("Bob", "127.0.0.1"));
		// The ban refuses the login by name and shows the plugin's kick message.
		assertEquals("Bob was refused: §c[Warn] Banned", last(server.getConsoleSender().getMessages()));
		// Sleeps one second and expects the ban to be gone, so it must expire within that time.
		Thread.sleep(1000);
		assertFalse(bob.isBanned());
	}

	@Test
	void flyToggles() {
		server.run("Ann: /sfly");
		assertTrue(ann.getAllowFlight());
		server.run("Ann: /sfly");
		assertFalse(ann.getAllowFlight());
	}

	@Test
	void vanishHidesFromOnlineAndLaterPlayersUntilUsedAgain() throws Exception {
		server.run("Ann: /svanish");
		// Cy joins after Ann vanished, so the hiding must also reach players who arrive later.
		Player cy = server.join("Cy", "127.0.0.1");
		assertFalse(bob.canSee(ann));
		assertFalse(cy.canSee(ann));
		server.run("Ann: /svanish");
		assertTrue(bob.canSee(ann));
		assertTrue(cy.canSee(ann));
	}

	@Test
	void frozenPlayerStaysWhereTheyStood() {
		server.run("move Bob 1 64 1");
		server.run("Ann: /sfreeze Bob");
		server.run("move Bob 5 64 5");
		// The move reply shows Bob still at 1 64 1 after he tried to move to 5 64 5.
		assertEquals("Bob stands at 1.0 64.0 1.0", last(server.getConsoleSender().getMessages()));
		assertEquals("You have been frozen! ", last(bob.getMessages()));
	}

	@Test
	void healRestoresHealthAndFood() {
		server.run("damage Ann 6");
		ann.setFoodLevel(3);
		server.run("Ann: /sheal");
		assertEquals(20, ann.getHealth());
		assertEquals(20, ann.getFoodLevel());
	}

	@Test
	void mutedChatIsNotBroadcastAndTheNoticeComesOnce() {
		server.run("Ann: /smute Bob");
		server.run("Bob: hello");
		assertFalse(ann.getMessages().contains("<Bob> hello"));
		// Bob chatted once and must have received exactly one mute notice.
		assertEquals(1, Collections.frequency(bob.getMessages(), "You have been muted! "));
	}

	@Test
	void godModeTakesNoDamage() {
		server.run("Ann: /sgod");
		server.run("damage Ann 4");
		// Damage 4 from full health leaves Ann at 20 only if god mode cancelled it.
		assertEquals(20, ann.getHealth());
		server.run("Ann: /sgod Bob");
		server.run("damage Bob 4");
		assertEquals(20, bob.getHealth());
	}

	@Test
	void refusesWithoutPermission() {
		// Bob is not operator, so each command must give its own refusal, each with the §d colour
		// code.
		String[][] refusals = { { "gc", "You dont have Permission to go in §dcreative mode!" },
				{ "sclear", "You dont have Permission to §dclear your inventory!" },
				{ "swarn Ann x", "You dont have Permission to do §d/swarn" },
				{ "sfly", "You dont have Permission to go in to §dflight" },
				{ "svanish", "You dont have Permission to do §d/svanish" },
				{ "sfreeze Ann", "You dont have Permission to freeze §dAnn" },
				{ "sheal", "You dont have Permission to heal §dyourself!" },
				{ "smute Ann", "You dont have Permission to mute §dAnn" },
				{ "sgod", "You dont have Permission to go §dgod!" } };
		for (String[] refusal : refusals) {
			server.run("Bob: /" + refusal[0]);
			assertEquals(refusal[1], last(bob.getMessages()));
		}
	}

	@Test
	void missingOrUnknownNamesAndTheConsole() {
		server.run("Ann: /swarn Bob");
		assertEquals("§c/swarn <player> <reason>", last(ann.getMessages()));
		server.run("Ann: /swarn Zed spam");
		assertEquals("§cCould not find player Zed", last(ann.getMessages()));
		server.run("Ann: /sfreeze");
		assertEquals("You must include a §dname!", last(ann.getMessages()));
		for (String command : new String[] { "sfreeze", "smute", "sgod" }) {
			server.run("Ann: /" + command + " Zed");
			assertEquals("§dZed§f is not online!", last(ann.getMessages()));
		}
		// Console-sent sfreeze and sclear must add no console message and send nothing to Bob.
		int before = server.getConsoleSender().getMessages().size();
		server.run("sfreeze Bob");
		server.run("sclear");
		assertEquals(before, server.getConsoleSender().getMessages().size());
		assertEquals(List.of(), bob.getMessages());
	}
}
