/*
 * Drives the plug-in end to end by feeding scripted lines to StandInServer.run, then checks the
 * printed transcript and the config.yml left behind. Each test gets its own temporary folder:
 * writeConfig seeds the file, run captures standard output for the whole script, config reloads
 * the saved file for one path, and count tallies a literal. Expected lines hard-code message
 * texts, § colour codes and slot numbers, so changing a default message or the menu layout breaks
 * them.
 */
package MeltaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class MeltaLiaTest {
	private static final String PREFIX = "§7[§eMeltaLia§7] ";
	private static final String BUY_VIP = PREFIX + "§cYou don't have Permissions for the MeltaLia. Please buy VIP§7!";

	/**
	 * A new folder per test, removed afterwards, so no config.yml carries over from one test to
	 * the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File configFile() {
		return new File(folder.getRoot(), "MeltaLia/config.yml");
	}

	private void writeConfig(String yaml) throws IOException {
		// mkdirs covers the first write, before the MeltaLia subfolder exists; UTF-8 bytes keep
		// the § signs intact.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Loads afresh on each call to see what the plug-in last saved; results are compared with
	 * equals, so 339 must load as an Integer and 1.5 as a Double.
	 */
	private Object config(String path) throws IOException {
		FileConfiguration config = new FileConfiguration();
		config.load(configFile());
		return config.get(path);
	}

	/** Starts the server with the plug-in and plays the lines; a line "edit OLD>NEW" changes config.yml in between. */
	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflushing UTF-8 stream that collects everything printed during the script.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			StandInServer.run(folder.getRoot(), new BufferedReader(new StringReader(String.join("\n", lines))) {
				public String readLine() throws IOException {
					String line = super.readLine();
					if (line != null && line.startsWith("edit ")) {
						// The line is split at '>', so neither side may contain it and NEW must be
						// non-empty; 'edit A>B' replaces every literal A in config.yml with B.
						String[] change = line.substring(5).split(">");
						writeConfig(new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8).replace(change[0], change[1]));
						// Recursing hides the edit line from the server, so several edits in a row
						// all apply before the next real line is handed over.
						return readLine();
					}
					return line;
				}
			});
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces: 'x|y|' split on '|' gives x, y and an empty
		// string, so the count is 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableWritesEveryDefaultUnderTheHeaderAndKeepsTheFileValues() throws Exception {
		writeConfig("MeltaLia:\n  Messages:\n    Prefix: '[Mine] '\n  Options:\n    JoinItemON: false\n");
		String out = run("join Al", "inv Al", "cmd Al meltalia");
		// The startup message still uses the default prefix, not the one in the file.
		assertTrue(out.startsWith("§7[§eMeltaLia§7] §6Successfully reloadet Plugin§7!\n"));
		assertTrue(new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8).startsWith("# Please don't remove this line\n"));
		assertEquals("[Mine] ", config("MeltaLia.Messages.Prefix"));
		assertEquals(339, config("MeltaLia.Lobby3.Item.ID"));
		assertEquals("§6Lobby3", config("MeltaLia.Inventory.Lobby3ItemName"));
		assertTrue(out.contains("Al inventory\n\n"));
		assertTrue(out.contains("Al chat: [Mine] §cYou don't have Permissions"));
	}

	@Test
	public void vipShowsTheHelpPage() throws Exception {
		String out = run("join Al", "cmd Al vip", "console vip");
		assertTrue(out.contains("Al chat: §7#---- §7[§eMeltaLia§7] §7----#\nAl chat: §7- §e/vip : "));
		assertTrue(out.contains("Al chat: §7- §e/vip enable 2,3,joinitem : §7To Enable. §cOnly OP"));
		assertEquals(6, count(out, "Al chat: §7- §e/"));
		assertEquals(6, count(out, "console chat: §7- §e/"));
	}

	@Test
	public void reloadReadsTheFileAgainForOpsOnly() throws Exception {
		String out = run("join Op", "op Op", "join Al", "edit §6Successfully reloadet Plugin§7!>Read again", "cmd Al vip reload", "cmd Op vip reload", "console vip reload");
		assertTrue(out.contains("Al chat: " + PREFIX + "§4You don't have Permissions to reload this Plugin!"));
		assertTrue(out.contains("Op chat: " + PREFIX + "Read again"));
		assertTrue(out.contains("console chat: " + PREFIX + "Read again"));
	}

	@Test
	public void meltaliaOpensTheMenuWithItsPermissionOnly() throws Exception {
		String out = run("join Al", "cmd Al meltalia", "perm Al meltalia.openmenu", "cmd Al meltalia", "console meltalia");
		assertTrue(out.contains("Al chat: " + BUY_VIP + "\nAl opens inventory §7[§eVIPLobby§7]\n"));
		assertTrue(out.contains("console chat: " + PREFIX + "§4This command can not be executed in the console!"));
	}

	@Test
	public void joinItemOpensTheMenuAndAClickTeleports() throws Exception {
		// The join item is id 371 at slot 4; once both permissions are granted, the menu holds
		// lobby items at slots 1, 4 and 7, and slot 1 teleports to 0,0,0.
		String out = run("join Alex", "inv Alex", "use Alex 4", "perm Alex meltalia.openmenu", "perm Alex meltalia.use.lobby1",
				"use Alex 4", "click Alex 1", "inv Alex");
		assertTrue(out.contains("Alex inventory\n  slot 4: 371 §6MeltaLia [§7Click me !]\n"));
		assertTrue(out.contains("Alex chat: " + BUY_VIP + "\nAlex opens inventory §7[§eVIPLobby§7]\n"
				+ "  slot 1: 371 §6Lobby1 null\n  slot 4: 266 §6Lobby2 null\n  slot 7: 41 §6Lobby3 null\n"
				+ "Alex teleport: world 0.0 0.0 0.0 0.0 0.0\n"));
		assertEquals(8, count(out, "Alex chat:                 "));
		// Expected order after the click: the window closes, then three effects, sounds, upward
		// velocity 0.4, the welcome chat and a six-second boss bar, and finally slot 4 becomes
		// paper id 339.
		assertTrue(out.contains("Alex closes inventory\nworld effect: ENDER_SIGNAL at 0.0 0.0 0.0\nworld effect: MOBSPAWNER_FLAMES at 0.0 0.0 0.0\n"
				+ "world effect: SMOKE at 0.0 0.0 0.0\nAlex sound: GLASS\nAlex velocity: 0.0 0.4 0.0\nAlex sound: CAT_MEOW\n"
				+ "Alex chat: " + PREFIX + "§6Welcome to the MeltaLia§7.§7 Alex\n"
				+ "Alex bossbar: " + PREFIX + "§6Welcome to the MeltaLia§7.§7 Alex (6 s)\n"
				+ "Alex cancelled: InventoryClickEvent\n"
				+ "Alex inventory\n  slot 4: 339 §6Welcome to the MeltaLia§7. [§7You are in the MeltaLia]\n"));
	}

	@Test
	public void menuClicksRefusedOutsideTheWindowOrOnADisabledLobby() throws Exception {
		writeConfig("MeltaLia:\n  Options:\n    EnableLobby3: false\n");
		String out = run("join Al", "perm Al meltalia.openmenu", "perm Al meltalia.use.lobby3", "use Al 4", "click Al -999", "click Al 1",
				"use Al 4", "click Al 7");
		assertTrue(out.contains("§6Lobby3 null\nAl cancelled: InventoryClickEvent\nAl chat: " + BUY_VIP + "\nAl closes inventory\n"));
		// The disabled Lobby3 slot answers with the not-enabled message, an anvil sound and a
		// potion effect at y 64.
		assertTrue(out.contains("Al chat: " + PREFIX + "§cLobby is not Enable!\nAl closes inventory\nAl sound: ANVIL_LAND\n"
				+ "world effect: POTION_BREAK at 0.0 64.0 0.0\nAl cancelled: InventoryClickEvent\n"));
		assertFalse(out.contains("teleport"));
	}

	@Test
	public void signsAreWrittenByOpsOnly() throws Exception {
		// The op stands at X 1.5 but signs the block at 5 65 5, and 1.5 is what gets saved, so the
		// entry takes the player's position; a non-op's lines stay as typed.
		String out = run("join Op", "op Op", "move Op 1.5 65 7 0 0", "sign Op 5 65 5 meltalia|lobby2||", "join Al", "sign Al 6 65 6 meltalia|lobby1||");
		assertTrue(out.contains("sign at 5 65 5: §eMeltaLia|§7Lobby2|§7Click to join|§cthe Lobby\n"));
		assertEquals(1.5, config("MeltaLia.Signs.Sign2.Location.X"));
		assertEquals("world", config("MeltaLia.Signs.Sign2.Location.World"));
		assertTrue(out.contains("sign at 6 65 6: meltalia|lobby1||\n"));
		assertEquals(null, config("MeltaLia.Signs.Sign1.Location.X"));
	}

	@Test
	public void droppingTheJoinItemOrALobbyItemIsCancelled() throws Exception {
		// Both the join item and the later paper stay at slot 4 after a drop, and no drop is
		// printed.
		String out = run("join Al", "drop Al 4", "inv Al", "perm Al meltalia.openmenu", "perm Al meltalia.use.lobby1", "use Al 4", "click Al 1",
				"drop Al 4", "inv Al");
		assertTrue(out.contains("Al cancelled: PlayerDropItemEvent\nAl inventory\n  slot 4: 371 §6MeltaLia [§7Click me !]\n"));
		assertTrue(out.contains("Al cancelled: PlayerDropItemEvent\nAl inventory\n  slot 4: 339 §6Welcome to the MeltaLia§7. [§7You are in the MeltaLia]\n"));
		assertFalse(out.contains("drops"));
	}

	@Test
	public void setlobbySavesThePositionWhereTheMenuThenTeleports() throws Exception {
		// The saved position, yaw and pitch are where the click on menu slot 4 teleports.
		String out = run("join Ann", "op Ann", "move Ann 12.5 70 -3 90 10", "cmd Ann vip setlobby 2", "use Ann 4", "click Ann 4");
		assertTrue(out.contains("Ann chat: " + PREFIX + "§6MeltaLia '2' was set at your Position§7!"));
		// Twice the eight spaced chat lines that a lone teleport gives in other tests.
		assertEquals(8 * 2, count(out, "Ann chat:                 "));
		assertTrue(out.contains("Ann teleport: world 12.5 70.0 -3.0 90.0 10.0\n"));
		assertEquals("world", config("MeltaLia.Lobby2.Location.World"));
		assertEquals(12.5, config("MeltaLia.Lobby2.Location.X"));
		assertEquals(-3.0, config("MeltaLia.Lobby2.Location.Z"));
		assertEquals(90.0, config("MeltaLia.Lobby2.Location.Yaw"));
		assertEquals(10.0, config("MeltaLia.Lobby2.Location.Pitch"));
	}

	@Test
	public void enableAndDisableSwitchALobbyAndTheJoinItem() throws Exception {
		// The reload between disable and the click shows the disabled state was saved; only the
		// click after enable teleports, and joinitem decides whether newcomers get slot 4.
		String out = run("join Ann", "op Ann", "cmd Ann vip disable 2", "cmd Ann vip reload", "use Ann 4", "click Ann 4", "cmd Ann vip enable 2", "use Ann 4", "click Ann 4",
				"cmd Ann vip disable joinitem", "join Bo", "inv Bo", "cmd Ann vip enable joinitem", "join Cy", "inv Cy");
		assertTrue(out.contains("Ann chat: " + PREFIX + "§6Lobby '2' is now Disable!\n"));
		assertTrue(out.contains("Ann chat: " + PREFIX + "§cLobby is not Enable!\n"));
		assertTrue(out.contains("Ann chat: " + PREFIX + "§6Lobby '2' is now Enable!\n"));
		assertEquals(1, count(out, "Ann teleport:"));
		assertTrue(out.contains("Ann chat: " + PREFIX + "§6JoinItem is now Disable!\nBo inventory\n\n"));
		assertTrue(out.contains("Ann chat: " + PREFIX + "§6JoinItem is now Enable!\nCy inventory\n  slot 4: 371 "));
	}

	@Test
	public void vipAnswersAMissingNumberANonOpAndTheConsole() throws Exception {
		// Ops missing a number get a usage hint; non-op enable and disable refusals carry no
		// prefix.
		String out = run("join Ann", "op Ann", "cmd Ann vip setlobby", "cmd Ann vip enable", "cmd Ann vip disable", "join Bo",
				"cmd Bo vip setlobby 2", "cmd Bo vip enable 2", "cmd Bo vip disable 2", "console vip setlobby 2",
				"console vip setlobby", "console vip enable 2", "console vip disable joinitem");
		assertTrue(out.contains("Ann chat: " + PREFIX + "§cAn argument is missing ! Try : /vip setlobby 1,2,3\n"));
		assertTrue(out.contains("Ann chat: " + PREFIX + "§cAn argument is missing ! Try : /vip enable 2,3\n"));
		assertTrue(out.contains("Ann chat: " + PREFIX + "§cAn argument is missing ! Try : /vip disable 2,3\n"));
		assertTrue(out.contains("Bo chat: " + PREFIX + "§4You don't have Permissions to set the MeltaLia!\n"));
		assertTrue(out.contains("Bo chat: §4You don't have Permissions to Enable!\n"));
		assertTrue(out.contains("Bo chat: §4You don't have Permissions to Disable!\n"));
		assertEquals(4, count(out, "console chat: " + PREFIX + "§4This command can not be executed in the console!"));
		// No setlobby got through, so Lobby2's X keeps the string x written as its default.
		assertEquals("x", config("MeltaLia.Lobby2.Location.X"));
	}

	@Test
	public void aLobbySignTeleportsOnce() throws Exception {
		// Only the right-click after the permission is granted teleports; the one at 9 65 9 adds
		// no teleport.
		String out = run("join Bo", "op Bo", "sign Bo 5 65 5 meltalia|lobby1||", "join Al", "rightclick Al 5 65 5", "perm Al meltalia.use.lobby1",
				"rightclick Al 5 65 5", "rightclick Al 9 65 9");
		assertTrue(out.contains("Al chat: " + BUY_VIP + "\nAl teleport: world 0.0 0.0 0.0 0.0 0.0\n"));
		assertEquals(1, count(out, "Al teleport:"));
		assertEquals(1, count(out, "Al chat: " + PREFIX + "§6Welcome to the MeltaLia§7.§7 Al\n"));
		assertEquals(1, count(out, "Al bossbar:"));
		assertEquals(8, count(out, "Al chat:                 "));
	}

	@Test
	public void lobbyItemsWithTheirOwnNameOrLoreAreTakenBackOnACommandOrAQuit() throws Exception {
		// Lobby2 has its own item name and Lobby3 its own lore, so each lobby's paper differs from
		// the default in one field.
		writeConfig("MeltaLia:\n  Lobby2:\n    Item:\n      Name: Two\n  Lobby3:\n    Item:\n      Lore: Three\n");
		// A and B lose the paper by running vip, C and D by quitting; all four inventories end
		// empty.
		String out = run("join A", "op A", "use A 4", "click A 4", "join B", "op B", "use B 4", "click B 7", "inv A", "inv B", "cmd A vip", "cmd B vip",
				"join C", "op C", "use C 4", "click C 4", "join D", "op D", "use D 4", "click D 7", "quit C", "quit D", "inv A", "inv B", "inv C", "inv D");
		assertTrue(out.contains("A inventory\n  slot 4: 339 Two [§7You are in the MeltaLia]\n"
				+ "B inventory\n  slot 4: 339 §6Welcome to the MeltaLia§7. [Three]\n"));
		assertTrue(out.endsWith("A inventory\n\nB inventory\n\nC inventory\n\nD inventory\n\n"));
	}
}
