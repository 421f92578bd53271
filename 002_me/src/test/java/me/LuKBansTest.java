/*
 * Integration tests for a ban plugin that stores its data in a MySQL-protocol database. Each test
 * drops the plugin's two tables, writes a config that points at the test database, and loads the
 * plugin into a new Server. It then checks the server's behaviour and the rows read back with
 * plain JDBC through sql. A Handler on the minecraft logger collects log messages so the
 * wrong-password test can assert on them, and console() gives the console's latest message, which
 * most assertions compare against.
 */
package me;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs the MariaDB database and user that .ci/run sets up. */
class LuKBansTest {
	/**
	 * These must match the credentials that enable writes into the config, since the plugin and
	 * the sql helper connect separately.
	 */
	static final String URL = "jdbc:mysql://localhost:3306/lukbans", USER = "lukbans", PASSWORD = "lukbans";

	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;
	List<String> log = new ArrayList<String>();
	/**
	 * Records each log message's text; start registers it and stop removes it, so no handler
	 * outlives its test.
	 */
	Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeEach
	void start() throws Exception {
		// Dropping the tables first means the plugin's enable must recreate both, which the first
		// test checks.
		sql("DROP TABLE IF EXISTS lb_bans, lb_ips");
		Logger.getLogger("minecraft").addHandler(handler);
		enable(PASSWORD);
	}

	void enable(String password) throws Exception {
		File config = new File(folder, "plugins/LuKBans/config.yml");
		config.getParentFile().mkdirs();
		// Taking the password as a parameter lets the wrong-password test reload with a bad one;
		// no table names are written, so the plugin's defaults apply.
		Files.writeString(config.toPath(), "MySQL:\n  Hostname: localhost\n  Database: lukbans\n  Username: " + USER + "\n  Password: " + password + "\n");
		server = new Server(folder);
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
	}

	@AfterEach
	void stop() {
		server.stop();
		Logger.getLogger("minecraft").removeHandler(handler);
	}

	/** Runs the statement, and returns the first column of each row a query gives. */
	static List<String> sql(String statement, Object... values) throws Exception {
		List<String> rows = new ArrayList<String>();
		// Each call opens and closes its own connection, which the process-list test counts as the
		// single one expected to remain.
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD); PreparedStatement state = conn.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				state.setObject(i + 1, values[i]);
			}
			// execute is true only when the statement yields a result set; DDL and updates leave
			// rows empty.
			if (state.execute()) {
				ResultSet result = state.getResultSet();
				while (result.next()) {
					rows.add(result.getString(1));
				}
			}
		}
		return rows;
	}

	String console() {
		List<String> messages = server.getConsoleSender().getMessages();
		return messages.get(messages.size() - 1);
	}

	@Test
	void enablingCreatesTheTablesAndWritesTheDefaults() throws Exception {
		assertEquals(List.of("lb_bans", "lb_ips"), sql("SHOW TABLES"));
		assertEquals("lb_bans", plugin.getConfig().getString("Tables.Bans"));
		assertTrue(Files.readString(new File(folder, "plugins/LuKBans/config.yml").toPath()).contains("JoinTempban:"));
	}

	@Test
	void banKicksStoresBroadcastsAndRefusesTheNextLogin() throws Exception {
		Player ann = server.join("Ann", "127.0.0.5");
		Player bob = server.join("Bob", "127.0.0.6");
		server.run("ban Bob spam");
		assertFalse(bob.isOnline());
		// CONCAT_WS joins the columns with |: status 1, the reason, banto 0 for this untimed ban,
		// and the IP Bob joined from, all under the lower-cased nick.
		assertEquals(List.of("1|spam|0|127.0.0.6"), sql("SELECT CONCAT_WS('|', status, reason, banto, ip) FROM lb_bans WHERE nick = ?", "bob"));
		assertTrue(ann.getMessages().contains("§aCONSOLE §fbanned: §aBob§f reason: §aspam§f"));
		// The second login comes from a different IP than the stored one and is still refused.
		assertNull(server.join("Bob", "127.0.0.7"));
		assertEquals("Bob was refused: Banned by: §aCONSOLE §freason: §aspam§f", console());
		server.run("unban bob");
		assertNotNull(server.join("Bob", "127.0.0.6"));
	}

	@Test
	void banOfAnOfflinePlayerTakesTheirIp() throws Exception {
		server.join("Cy", "127.0.0.9");
		server.run("quit Cy");
		server.run("ban cy");
		assertEquals(List.of("127.0.0.9|No reason"), sql("SELECT CONCAT_WS('|', ip, reason) FROM lb_bans WHERE nick = ?", "cy"));
	}

	@Test
	void offlineBansAndCheckipCloseTheirConnections() throws Exception {
		server.run("ban cy");
		server.run("tempban dee 1 day");
		server.run("checkip ann");
		// Only this query's own connection may be left; a closed one can take a moment to go.
		String query = "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = ?";
		// Waits at most 100 × 20 ms = 2 s before the final assertion decides.
		for (int i = 0; i < 100 && !sql(query, USER).equals(List.of("1")); i++) {
			Thread.sleep(20);
		}
		assertEquals(List.of("1"), sql(query, USER));
	}

	@Test
	void tempbanStoresItsLengthAndTheLoginShowsTheUnbanDate() throws Exception {
		Player ann = server.join("Ann", "127.0.0.5");
		server.run("tempban Ann 2 hour griefing");
		assertFalse(ann.isOnline());
		// 2 hour is 2 × 3600 = 7200, so banfrom and banto are stored in seconds.
		assertEquals(List.of("7200"), sql("SELECT banto - banfrom FROM lb_bans WHERE nick = ?", "ann"));
		assertNull(server.join("Ann", "127.0.0.5"));
		long banto = Long.parseLong(sql("SELECT banto FROM lb_bans").get(0));
		// banto is in seconds; multiplying by 1000 gives the milliseconds Date needs, formatted in
		// the JVM's default time zone for comparison with the plugin's message.
		String date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(banto * 1000));
		assertEquals("Ann was refused: Banned by: §aCONSOLE §funban date: §a" + date + " §freason: §agriefing§f", console());
	}

	@Test
	void anExpiredTempbanIsLiftedAtLogin() throws Exception {
		// banfrom 1 and banto 2 place this ban's end long in the past, so the next login should
		// lift it.
		sql("INSERT INTO lb_bans (status, adminnick, nick, displaynick, reason, banfrom, banto, ip) VALUES ('1', 'x', 'ann', 'Ann', 'old', '1', '2', '')");
		assertNotNull(server.join("Ann", "127.0.0.5"));
		assertEquals(List.of("0"), sql("SELECT status FROM lb_bans"));
	}

	@Test
	void tempbanWithABadUnitOrNoLengthShowsTheUsage() throws Exception {
		server.run("tempban Ann 2 weeks");
		assertEquals("/tempban <nick> <amount> <min|hour|day|month> [reason]", console());
		server.run("tempban Ann 0 hour");
		assertEquals("/tempban <nick> <amount> <min|hour|day|month> [reason]", console());
		assertEquals(List.of(), sql("SELECT id FROM lb_bans"));
	}

	@Test
	void kickOfAnOnlineAndAnOfflinePlayer() throws Exception {
		Player ann = server.join("Ann", "127.0.0.5");
		server.run("kick Ann afk");
		assertFalse(ann.isOnline());
		assertEquals("Ann was kicked: Kicked by: §aCONSOLE §freason: §aafk§f", console());
		server.run("kick Zed");
		assertEquals("[§aLuKBans§f] Player is offline!", console());
	}

	@Test
	void joiningRecordsTheIpAndCheckipListsWhoSharesIt() throws Exception {
		server.join("Ann", "127.0.0.5");
		server.join("Bob", "127.0.0.5");
		server.run("quit Ann");
		server.join("Ann", "127.0.0.8");
		// A single row holding the new IP shows that rejoining replaces the stored address rather
		// than adding a second one.
		assertEquals(List.of("127.0.0.8"), sql("SELECT ip FROM lb_ips WHERE nick = ?", "ann"));
		server.join("Cy", "127.0.0.8");
		// Upper-case ANN still matches, and Bob, who shared Ann's old IP, is not listed.
		server.run("checkip ANN");
		List<String> messages = server.getConsoleSender().getMessages();
		assertEquals(List.of("[§aLuKBans§f] ann = 127.0.0.8", "[§aLuKBans§f] cy = 127.0.0.8"), messages.subList(messages.size() - 2, messages.size()));
	}

	@Test
	void lukbansReloadsOrListsTheCommands() throws Exception {
		// Appends Tables.Bans: other to the file on disk, so the reload must reread the file for
		// the getString below to give other.
		Files.writeString(new File(folder, "plugins/LuKBans/config.yml").toPath(), "Tables:\n  Bans: other\n", java.nio.file.StandardOpenOption.APPEND);
		server.run("lukbans reload");
		assertEquals("[§aLuKBans§f] Config reloaded!", console());
		assertEquals("other", plugin.getConfig().getString("Tables.Bans"));
		server.run("lukbans");
		assertTrue(server.getConsoleSender().getMessages().contains(" - /checkip"));
	}

	@Test
	void aPlayerWithoutPermissionIsRefused() throws Exception {
		Player ann = server.join("Ann", "127.0.0.5");
		// Ann is never made operator here, so every moderating command must stop at the permission
		// check.
		for (String command : new String[] { "ban Ann", "tempban Ann 1 day", "unban ann", "kick Ann", "checkip ann" }) {
			server.run("Ann: /" + command);
			assertEquals("[§aLuKBans§f] You don't have permission to use this command!", ann.getMessages().get(ann.getMessages().size() - 1));
		}
		assertTrue(ann.isOnline());
		assertEquals(List.of(), sql("SELECT id FROM lb_bans"));
	}

	@Test
	void aWrongPasswordDisablesThePlugin() throws Exception {
		// Stops the server built in start before enabling a second one with the bad password.
		server.stop();
		enable("wrong");
		assertFalse(plugin.isEnabled());
		assertTrue(log.contains("[LuKBans] Cannot connect to MySQL! Disabling plugin..."));
		server.run("ban Ann");
		// A disabled plugin's commands no longer dispatch, so the server answers as it does for an
		// unknown command.
		assertEquals("Unknown command. Type \"/help\" for help.", console());
	}
}
