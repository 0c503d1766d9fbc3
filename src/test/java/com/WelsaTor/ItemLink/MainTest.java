/*
 * These tests enable the ItemLink plug-in on a server rooted in a temporary folder, feed it
 * console lines through run, and check the messages that players and the console kept. Player
 * replies are chat JSON strings. itemPart and tooltip dig the item part and its hover data out of
 * the last one. Each test starts from a fresh folder, so config.yml begins as the bundled copy
 * written when the plug-in is enabled.
 */
package com.WelsaTor.ItemLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Loads the plug-in through the stand-in server, as the start does, and feeds it console lines. */
public class MainTest {
	/**
	 * TemporaryFolder gives every test a new empty root, so a config edited in one test never
	 * reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	@Before
	public void start() throws Exception {
		// Creating a Server also makes it the one that Bukkit returns statically, so the plug-in
		// reaches this instance.
		server = new Server(folder.getRoot());
		server.loadPlugin();
	}

	/**
	 * Lines run in order on the calling thread, and a "wait n" line runs 20 × n scheduler ticks
	 * before the next line.
	 */
	private void run(String... lines) {
		for (String line : lines) {
			server.execute(line);
		}
	}

	private List<String> messages(String player) {
		return server.getPlayer(player).getMessages();
	}

	private String last(String player) {
		return last(server.getPlayer(player));
	}

	/**
	 * Throws IndexOutOfBoundsException when the sender has no messages, because the index would be
	 * -1.
	 */
	private static String last(CommandSender sender) {
		List<String> messages = sender.getMessages();
		return messages.get(messages.size() - 1);
	}

	private File config() {
		return new File(folder.getRoot(), "plugins/ItemLink/config.yml");
	}

	/** The part of the last message that the player got, a broadcast, which carries the item's hover. */
	private JsonObject itemPart(String player) {
		// The extra array keeps the parts in the order they were built. Index 0 is the "is
		// showing" text, so index 1 is the item part that carries the hoverEvent.
		return JsonParser.parseString(last(player)).getAsJsonObject().getAsJsonArray("extra").get(1)
				.getAsJsonObject();
	}

	/** The name and lore of the stick in the hover of the last broadcast that the player got. */
	private JsonObject tooltip(String player) {
		String item = itemPart(player).getAsJsonObject("hoverEvent").get("value").getAsString();
		// "display:" is 8 characters long, so the substring starts right after it and drops the
		// two closing braces of tag and item. For example,
		// {id:"minecraft:bow",Count:1b,tag:{display:{...}}} leaves {...}.
		return JsonParser.parseString(item.substring(item.indexOf("display:") + 8, item.length() - 2))
				.getAsJsonObject();
	}

	private void assertLore(String player, String... lines) {
		// The lines are compared as JSON trees, so their order matters, and a missing lore (JSON
		// null) never equals a list.
		assertEquals(new Gson().toJsonTree(Arrays.asList(lines)), tooltip(player).get("Lore"));
	}

	@Test
	public void enableWritesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
		assertEquals(read(new File(getClass().getResource("/config.yml").toURI())), read(config()));
		// Overwrites the written config so the second enable below can show that an existing file
		// is left as it is.
		Files.write(config().toPath(), "Cooldown Time: 9\n".getBytes(StandardCharsets.UTF_8));
		new Server(folder.getRoot()).loadPlugin();
		assertEquals("Cooldown Time: 9\n", read(config()));
	}

	@Test
	public void displayShowsTheHeldItemToEveryone() {
		run("join Steve op", "join Alex", "hold Steve DIAMOND_SWORD DAMAGE_ALL:5 LUCK:3",
				"chat Steve /display");
		// The sender gets exactly one message, the same broadcast that Alex got last.
		assertEquals(Arrays.asList(last("Alex")), messages("Steve"));
		assertEquals("{\"text\":\"§aSteve §7is showing §9§l[\",\"color\":\"gray\"}",
				JsonParser.parseString(last("Alex")).getAsJsonObject().getAsJsonArray("extra").get(0).toString());
		assertEquals("§bDiamond Sword§9§l]", itemPart("Alex").get("text").getAsString());
		assertEquals("§bDiamond Sword", tooltip("Alex").get("Name").getAsString());
		assertLore("Alex", "§7Sharpness: §a5", "§7Luck of the Sea: §a3");
	}

	@Test
	public void displayTooltipByKindOfItem() {
		run("join Alex", "join Bob op", "hold Bob IRON_SWORD", "lore Bob Old blade", "chat Bob /display");
		assertEquals("§fIron Sword", tooltip("Alex").get("Name").getAsString());
		assertLore("Alex", "§cNo enchants to display!", "Old blade");
		run("join Cat op", "hold Cat WOOD_AXE DIG_SPEED:2", "name Cat Chopper", "lore Cat Mine", "chat Cat /display");
		assertEquals("Chopper", tooltip("Alex").get("Name").getAsString());
		assertLore("Alex", "§7Efficiency: §a2", "Mine");
		run("join Dan op", "hold Dan ENCHANTED_BOOK WATER_WORKER:1 DURABILITY:3 PROTECTION_EXPLOSIONS:2 PROTECTION_FALL:4",
				"chat Dan /display");
		assertEquals("§eEnchanted Book", tooltip("Alex").get("Name").getAsString());
		// The expected order differs from the order given on the hold line, so the test pins down
		// the plug-in's own listing order.
		assertLore("Alex", "§7Feather Fall: §a4", "§7Blast Protection: §a2", "§7Aqua Affinity: §a1",
				"§7Unbreaking: §a3");
		run("join Eve op", "hold Eve BOW ARROW_INFINITE:1", "chat Eve /display");
		assertLore("Alex", "§7Infinity: §a1");
		run("join Fay op", "hold Fay FISHING_ROD", "chat Fay /display");
		assertEquals("Fishing Rod", tooltip("Alex").get("Name").getAsString());
	}

	@Test
	public void displayRefusals() {
		// The console's display attempt runs first, then Alex, who has neither op nor any
		// permission node, tries.
		run("join Alex", "join Steve op", "hold Alex DIAMOND_SWORD", "console display", "chat Alex /display");
		assertEquals("§cThis command is meant to be used by players.", last(server.getConsoleSender()));
		String denial = last("Alex");
		assertTrue(denial, denial.contains("Sorry, you do not have permission \"},{\"text\":\"§aitemlink.link\""));
		assertTrue(denial, denial.contains("\"show_text\",\"value\":\"§aLink your Item into chat\\n"));
		// Each word is used both as a new op's name and as the material they hold.
		for (String hand : new String[] { "AIR", "STONE" }) {
			run("join " + hand + " op", "hold " + hand + " " + hand, "chat " + hand + " /display");
			assertEquals("§0[§4*§0] §aYou can only display §6items!", last(hand));
		}
		// Steve is an op who took no action, so an empty list shows that none of the refused
		// displays reached other players.
		assertEquals(Arrays.asList(), messages("Steve"));
	}

	@Test
	public void cooldownCountsDownOnceASecond() throws Exception {
		run("join Steve op", "hold Steve BOW", "chat Steve /display", "chat Steve /display");
		// The second display comes right after the first, so the full 5-second cooldown from the
		// bundled config is reported.
		assertEquals("§0[§c§cItemLink§0]§c §aYou cannot display another item for §c5§a seconds", last("Steve"));
		run("wait 1", "chat Steve /display");
		assertTrue(last("Steve").endsWith("for §c4§a seconds"));
		run("wait 4", "chat Steve /display");
		assertEquals("§cBow§9§l]", itemPart("Steve").get("text").getAsString());
		// Relies on the written config holding "Cooldown Time: 5" exactly. After the change, ilr
		// reloads it, so a second display after one second succeeds.
		String noCooldown = read(config()).replace("Cooldown Time: 5", "Cooldown Time: 0");
		Files.write(config().toPath(), noCooldown.getBytes(StandardCharsets.UTF_8));
		run("console ilr", "join Alex op", "hold Alex BOW", "chat Alex /display", "wait 1", "chat Alex /display");
		assertEquals("§cBow§9§l]", itemPart("Alex").get("text").getAsString());
	}

	@Test
	public void chatItemRunsDisplayAndOtherLinesAreBroadcast() {
		// The check waits one second of ticks. Alex has exactly one message, the display, so the
		// typed line itself was not broadcast.
		run("join Steve op", "join Alex", "hold Steve SHEARS", "chat Steve [ItEm]", "wait 1");
		assertEquals("§2Shears§9§l]", itemPart("Alex").get("text").getAsString());
		assertEquals(1, messages("Alex").size());
		run("chat Steve hello there");
		assertEquals("<Steve> hello there", last("Alex"));
	}

	@Test
	public void itemlinkSetsAndSavesTheServerName() throws Exception {
		run("join Steve op", "chat Steve /itemlink &bMy Server");
		assertEquals("§0[§cItemLink§0] §aServerName changed to: §bMy Server", last("Steve"));
		// The saved YAML quotes the value because it starts with &.
		assertTrue(read(config()).contains("Server Name: '&bMy Server'"));
		run("console ilr");
		assertEquals("§bMy Server§a Configuration reloaded.", last(server.getConsoleSender()));
	}

	@Test
	public void itemlinkRefusals() throws Exception {
		// Three refusals run in a row: no argument, a non-op player, and the console.
		run("join Steve op", "join Alex", "chat Steve /itemlink", "chat Alex /itemlink Mine", "console itemlink Mine");
		assertEquals("§aUsage: §c/itemlink <servername>", last("Steve"));
		assertTrue(last("Alex").contains("\"§aitemlink.servername\",\"hoverEvent\""));
		assertEquals("§cThis command is meant to be used by players.", last(server.getConsoleSender()));
		assertTrue(read(config()).contains("Server Name: '&cItemLink'"));
	}

	@Test
	public void ilrReloadsForConsoleAndPermittedPlayers() throws Exception {
		// Rita is not op, so she holds only the two listed nodes. Alex holds none.
		run("join Rita itemlink.reload itemlink.link", "join Alex", "chat Rita /ilr", "chat Alex /ilr");
		assertEquals("§cItemLink§a ItemLink configuration reloaded.", last("Rita"));
		assertEquals("§cItemLink§c You do not have permission to reload the ItemLink config.", last("Alex"));
		String edited = "Server Name: '&eEdited'\nCooldown Time: 2\nChat-Format: '{PLAYER}'\n";
		Files.write(config().toPath(), edited.getBytes(StandardCharsets.UTF_8));
		run("console ilr", "hold Rita BOW", "chat Rita /display", "chat Rita /display");
		assertEquals("§eEdited§a Configuration reloaded.", last(server.getConsoleSender()));
		assertTrue(last("Rita").endsWith("for §c2§a seconds"));
		// Shows that reloading read the edited file without writing it back.
		assertEquals(edited, read(config()));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
