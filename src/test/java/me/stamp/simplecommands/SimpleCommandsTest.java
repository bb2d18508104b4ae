/*
 * Drives the SimpleCommands plug-in end to end through the console server stub. Each test writes a
 * server.properties that names the server Testland, loads the compiled plug-in from
 * target/classes, joins Steve and Alex, then feeds console lines and compares what every sender
 * printed to standard output. Output is caught by swapping System.out for an in-memory buffer
 * before each test and putting it back after. Because run empties the buffer first, each returned
 * string holds only the output of its own lines, never that of the plug-in load or the two joins.
 */
package me.stamp.simplecommands;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import consoleserver.ConsoleServer;

class SimpleCommandsTest {
	@TempDir
	Path folder;
	Path config;
	ConsoleServer server;
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void setUp() throws Exception {
		System.setOut(new PrintStream(out, true));
		Files.write(folder.resolve("server.properties"), "server-name=Testland".getBytes());
		config = folder.resolve("plugins/SimpleCommands/config.yml");
		// The server constructor reads server.properties and fails if it is absent, so the file
		// must be written before this line; the constructor also registers the server with
		// Bukkit.setServer.
		server = new ConsoleServer(folder.toFile());
	}

	@AfterEach
	void tearDown() {
		System.setOut(stdout);
	}

	String start(String... lines) throws Exception {
		// Load and the joins happen here, so start belongs once at the beginning of a test, with
		// later lines sent through run.
		server.load(new File("target/classes"));
		run("join Steve", "join Alex");
		return run(lines);
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	@Test
	void startSavesDefaultConfig() throws Exception {
		start();
		assertTrue(Files.exists(config));
	}

	@Test
	void snShowsExistingConfigTextAndServerName() throws Exception {
		Files.createDirectories(config.getParent());
		Files.write(config, "sn: Hi from".getBytes());
		// Testland comes from the server.properties written in setUp, appended after the text from
		// the pre-existing config.
		assertEquals("[CONSOLE] Hi from Testland\n", start("sn"));
		// Checks that saveDefaultConfig left the existing file untouched instead of replacing it
		// with the bundled default.
		assertEquals("sn: Hi from", new String(Files.readAllBytes(config)));
	}

	@Test
	void schShowsHelp() throws Exception {
		assertTrue(start("/sch").contains("[CONSOLE] ty - Thanks a player (/ty <PlayerName>\n"));
	}

	@Test
	void welcomeChatsTextAndServerName() throws Exception {
		assertTrue(start("Steve: /welcome").contains("[Alex] <Steve> Welcome to Testland\n"));
	}

	@Test
	void wbChatsText() throws Exception {
		assertTrue(start("Steve: /wb").contains("[Alex] <Steve> Welcome back!\n"));
	}

	@Test
	void brbChatsText() throws Exception {
		assertTrue(start("Steve: /brb").contains("[Alex] <Steve> Be right back!\n"));
	}

	@Test
	void playerCommandFromConsoleGetsNoReply() throws Exception {
		// Lines without a player prefix are dispatched as console commands, and the empty result
		// shows the plug-in answers none of these when the sender is the console.
		assertEquals("", start("welcome", "ty Alex", "warn Alex hi", "clearchat"));
	}

	@Test
	void tyThanksPlayerIgnoringCase() throws Exception {
		// The target is typed as aLEX yet resolves to Alex, because the server keys players by
		// lower-cased name.
		assertEquals("[Alex] [SC]Thanks ~Steve\n[Steve] [SC]You have successfuly thanked  Alex!\n", start("Steve: /ty aLEX"));
		// Bob never joined, so no player is found for that name.
		assertTrue(run("Steve: /ty Bob").contains("[Steve] /ty Bob\n"));
		assertEquals("[Steve] You used incorrect arguments!\n", run("Steve: /ty"));
		assertEquals("[Steve] You used incorrect arguments!\n", run("Steve: /ty Alex Bob"));
	}

	@Test
	void warnAndClearchatNeedNodeOrOp() throws Exception {
		assertEquals("[Steve] You do not have permission to use /warn!\n[Steve] You do not have permission to use /clearchat!\n", start("Steve: /warn Alex stop", "Steve: /clearchat"));
	}

	@Test
	void warnSendsArgumentsToTarget() throws Exception {
		// The perm line grants the node to Steve alone, and the expected text shows the words
		// after the target joined with a trailing space.
		assertEquals("[Alex] [SC]Alex stop griefing \n", start("perm Steve simplecommands.warn", "Steve: /warn Alex stop griefing"));
		assertTrue(run("Steve: /warn Bob stop").contains("[Steve]               ERROR            \n"));
		assertEquals("[Steve] You used incorrect arguments!\n", run("Steve: /warn Alex"));
	}

	@Test
	void clearchatBroadcastsBlankLinesThenNotice() throws Exception {
		// Expects 100 rounds of blank lines, each reaching Steve, then Alex, then the console:
		// players sit in a LinkedHashMap in join order, and broadcastMessage writes to the console
		// last.
		String blank = String.join("", Collections.nCopies(100, "[Steve]  \n[Alex]  \n[CONSOLE]  \n"));
		String notice = "[SC]Chat Cleared By Alex\n";
		// Alex is made op first, since a sender with neither op nor the node is refused, as the
		// test above shows.
		assertEquals(blank + "[Steve] " + notice + "[Alex] " + notice + "[CONSOLE] " + notice, start("op Alex", "Alex: /clearchat"));
	}
}
