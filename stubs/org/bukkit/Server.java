/*
 * Stand-in for the Minecraft server that runs Bukkit plug-ins (a host program, not rebuilt
 * here): the plainest server that loads the plug-in named by plugin.yml and runs it. It sends
 * player and console commands to the plug-in on its main thread, fires chat at its listeners on a
 * chat thread, runs its scheduler at 20 ticks a second, and takes these console lines on standard
 * input until its end:
 *   join <player> [op] [<permission> ...]
 *   hold <player> <MATERIAL> [<ENCHANTMENT>:<level> ...]   (an ENCHANTED_BOOK stores them)
 *   name <player> <custom name>      (sets the custom name of the held item)
 *   lore <player> <line>             (adds a lore line to the held item)
 *   chat <player> <text>             (text starting with / is that command)
 *   console <command line>
 *   wait <seconds>
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final Thread mainThread = Thread.currentThread();
	private JavaPlugin plugin;

	private static class Task {
		final BukkitRunnable runnable;
		final long period;
		long wait;

		Task(BukkitRunnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.wait = delay;
			this.period = period;
		}
	}

	/** A server whose plugins/ folder lies in the given folder. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/** Loads plugin.yml from the classpath, creates its main class, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugin() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			commands.put(entry.getKey().toLowerCase(), new Command(entry.getKey(), (String) entry.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Runs a command line, typed without its slash, for the sender. When the plug-in's onCommand
	 * returns false the sender gets the command's usage text. Like the rest of the server, it may
	 * only be called on the main thread.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (Thread.currentThread() != mainThread) {
			throw new IllegalStateException("Asynchronous command dispatch");
		}
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// A command with no usage text throws here; Bukkit then sends nothing and splits usage
			// text into lines.
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		return true;
	}

	/**
	 * A line that a player types: a command after a slash, else chat, whose event the listeners get
	 * on a chat thread of its own, and which is broadcast unless cancelled.
	 */
	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			player.performCommand(text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		Thread chatThread = new Thread(() -> pluginManager.callEvent(event), "Async Chat Thread");
		chatThread.start();
		try {
			chatThread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		if (!event.isCancelled()) {
			for (Player online : players.values()) {
				online.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}

	public void schedule(BukkitRunnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, delay, period));
	}

	/** One tick: each task whose wait is over runs; a cancelled or a one-time task is dropped. */
	public void tick() {
		for (Task task : new ArrayList<Task>(tasks)) {
			if (!task.runnable.isCancelled() && --task.wait <= 0) {
				task.wait = task.period;
				task.runnable.run();
			}
			if (task.runnable.isCancelled() || task.period == 0 && task.wait == 0) {
				tasks.remove(task);
			}
		}
	}

	/** Runs one console line, as listed at the top of this file. */
	public void execute(String line) {
		String[] words = line.trim().split(" +");
		String[] headAndRest = line.trim().split(" +", words[0].equals("console") ? 2 : 3);
		String rest = headAndRest[headAndRest.length - 1];
		switch (words[0]) {
		case "join":
			Set<String> nodes = new HashSet<String>(Arrays.asList(words).subList(2, words.length));
			players.put(words[1], new Player(words[1], nodes.remove("op"), nodes));
			break;
		case "hold":
			ItemStack item = new ItemStack(Material.valueOf(words[2]), 1);
			ItemMeta meta = item.getItemMeta();
			for (int i = 3; i < words.length; i++) {
				String[] enchantment = words[i].split(":");
				(meta instanceof EnchantmentStorageMeta ? ((EnchantmentStorageMeta) meta).getStoredEnchants()
						: meta.getEnchants()).put(Enchantment.valueOf(enchantment[0]), Integer.valueOf(enchantment[1]));
			}
			players.get(words[1]).setItemInHand(item);
			break;
		case "name":
			players.get(words[1]).getItemInHand().getItemMeta().setDisplayName(rest);
			break;
		case "lore":
			ItemMeta held = players.get(words[1]).getItemInHand().getItemMeta();
			List<String> lore = held.getLore() == null ? new ArrayList<String>() : held.getLore();
			lore.add(rest);
			held.setLore(lore);
			break;
		case "chat":
			chat(players.get(words[1]), rest);
			break;
		case "console":
			dispatchCommand(console, rest);
			break;
		case "wait":
			for (long ticks = 20 * Long.parseLong(words[1]); ticks > 0; ticks--) {
				tick();
			}
			break;
		default:
			throw new IllegalArgumentException("unknown console line");
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server(new File("."));
		server.loadPlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			try {
				server.execute(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run \"" + line + "\": " + e);
			}
		}
	}
}
