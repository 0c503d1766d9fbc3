/*
 * Lets a player show the item in hand to the whole server as a chat message whose bracketed name
 * reveals, on hover, the item's name, enchantment levels and lore. Typing exactly "[item]" in chat
 * or running /display builds a stick carrying that name and a lore list, then broadcasts a
 * FancyMessage laid out by the "Chat-Format" config entry. Two maps keyed by player hold each
 * player's cooldown in seconds and the repeating task that counts it down. Both maps are created
 * in onEnable and must exist before any command runs. /itemlink rewrites "Server Name" in
 * config.yml and saves it, and /ilr reloads the file from disk.
 */
package com.WelsaTor.ItemLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mkremins.fanciful.FancyMessage;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One instance is both the plugin and its own chat listener, which is why the event registration
 * in onEnable passes this twice.
 */
public class Main extends JavaPlugin implements Listener {
	/**
	 * Seconds left before each player may display again. A key present here means the player is on
	 * cooldown; in this class only the countdown task removes it, when the count reaches zero.
	 */
	private HashMap<Player, Integer> cooldownTime;
	/**
	 * The repeating countdown task for each player on cooldown, kept beside cooldownTime so that
	 * both maps drop the player together when the task cancels itself.
	 */
	private HashMap<Player, BukkitRunnable> cooldownTask;

	public static FileConfiguration config;

	/**
	 * Reads "Server Name" and turns each '&' that is followed by a valid colour or format code
	 * into '§', so "&cHub" shows as red "Hub"; an '&' before any other character is left as it is.
	 * Only the /ilr replies use this, while the other messages replace every '&' by hand.
	 */
	public String getPrefix() {
		return ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Server Name"));
	}

	@Override
	public void onEnable() {
		// Writes the bundled config.yml to the data folder only when no file exists there, so
		// edits already made on disk are kept.
		saveDefaultConfig();
		// Registers the chat handler; without this, "[item]" would pass through as plain chat
		// text.
		Bukkit.getPluginManager().registerEvents(this, this);
		// Both maps are created here, so every command path that touches them relies on onEnable
		// having run first.
		cooldownTask = new HashMap<Player, BukkitRunnable>();
		cooldownTime = new HashMap<Player, Integer>();

	}

	/**
	 * Chat is the second way into the display path, beside typing /display directly.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Only a message that is exactly "[item]", ignoring case, is caught. It is cancelled so
		// the text never reaches chat, and the player runs /display in its place, so the display
		// command's permission and cooldown checks still apply. Chat arrives off the main thread,
		// so /display runs on the next tick, on the main thread beside the cooldown task.
		if (e.getMessage().equalsIgnoreCase("[item]")) {
			e.setCancelled(true);
			// runTask schedules the anonymous runnable once, on the next server tick; it captures
			// p from the enclosing method, which requires p to be effectively final.
			new BukkitRunnable() {
				public void run() {
					p.performCommand("display");
				}
			}.runTask(this);
		}
	}

	/**
	 * Routes /ilr, /itemlink and /display by the command's registered name, ignoring case, and
	 * tests them in that order. The deprecation warnings silenced here come from calls below such
	 * as the numeric Material lookup. Returning true tells Bukkit the command was handled, so no
	 * usage text is shown.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String command,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("ilr")) {
			// The console, or any other sender that is not a player, may reload without any
			// permission check.
			if (!(sender instanceof Player)) {
				// config.yml is read back as it is on disk. /itemlink saves its own change at once.
				reloadConfig();
				sender.sendMessage(getPrefix() + ChatColor.GREEN
						+ " Configuration reloaded.");
				return true;
			} else {
				Player p = (Player) sender;
				// A player needs either the itemlink.reload permission or operator status; one of
				// the two is enough.
				if (!p.hasPermission("itemlink.reload") && !p.isOp()) {
					p.sendMessage(getPrefix() + ChatColor.RED
							+ " You do not have permission to reload the ItemLink config.");
					return true;
				} else {
					reloadConfig();
					p.sendMessage(getPrefix() + ChatColor.GREEN
							+ " ItemLink configuration reloaded.");
					return true;
				}
			}
		}
		// /itemlink sets the server name that the reply prefixes show.
		if (cmd.getName().equalsIgnoreCase("Itemlink")) {
			// Only a player may rename the server; any other sender gets an error and true, so no
			// usage text follows it.
			if (!(sender instanceof Player)) {// Checks to see if the sender is
												// a player

				sender.sendMessage(ChatColor.RED
						+ "This command is meant to be used by players.");
				return true;

			} else {
				Player p = (Player) sender;

				// These three lines form the hover tooltip shown over the permission name in the
				// denial message below.
				ArrayList<String> ili = new ArrayList<String>();
				ili.add("§aChange ServerName in ItemLink");
				ili.add("§f--------");
				ili.add("§cPermission Required: §aitemlink.servername");
				if (!p.hasPermission("itemlink.servername")) {
					// The first part is plain red text and the second, the permission name,
					// carries the tooltip, so only hovering over the name shows it.
					new FancyMessage(
							"§cSorry, you do not have permission ")
							.then("§aitemlink.servername").tooltip(ili).send(p);
					return true;
				} else {
					// With no arguments nothing is saved and the stored name is left unchanged.
					if(args.length == 0){
						p.sendMessage("§aUsage: §c/itemlink <servername>");
						return true;
					}
					// Arguments are joined with one space. For example, "/itemlink My Server"
					// stores "My Server".
					StringBuilder nameBuilder = new StringBuilder();
					for(int i = 0; i < args.length; i++){
						nameBuilder.append(i > 0 ? " " : "").append(args[i]);
					}
					String serverName = nameBuilder.toString();
					// The raw text is stored with its '&' codes untouched; each place that shows
					// the name translates them itself.
					this.getConfig().set("Server Name", serverName);
					// Saving writes config.yml at once, so a later /ilr reload reads the new name
					// back instead of discarding it.
					this.saveConfig();
					// The name is read back from the config rather than taken from serverName, and
					// every '&' becomes '§', so "&aLobby" shows as green "Lobby".
					p.sendMessage("§0[§cItemLink§0] §aServerName changed to: " + getConfig().getString("Server Name").replace("&", "§"));

					return true;
				}
			}
		}

		// /display checks the sender, then the permission, then the cooldown, and only after all
		// three passes does it fall through to the item broadcast that follows this block.
		if (cmd.getName().equalsIgnoreCase("display")) {
			if (!(sender instanceof Player)) {// Checks to see if the sender is
												// a player

				sender.sendMessage(ChatColor.RED
						+ "This command is meant to be used by players.");
				return true;

			}
			Player p = (Player) sender;
			// A player without itemlink.link gets a denial with a hover tooltip, and no cooldown
			// is started.
			if (!p.hasPermission("itemlink.link")) {
				ArrayList<String> il = new ArrayList<String>();
				il.add("§aLink your Item into chat");
				il.add("§f--------");
				il.add("§cPermission Required: §aitemlink.link");

				new FancyMessage("§cSorry, you do not have permission ").then(
						"§aitemlink.link").tooltip(il).send(p);
				return true;

			}
			// A player already in the map is still counting down; the reply shows the seconds left
			// and nothing is broadcast.
			if (cooldownTime.containsKey(p)) {
				// This prefix is built by hand from "Server Name" with every '&' replaced, not
				// through getPrefix.
				p.sendMessage(ChatColor.BLACK + "[§c"
						+ getConfig().getString("Server Name").replace("&", "§") + ChatColor.BLACK + "]§c " + ChatColor.GREEN
						+ "You cannot display another item for " + ChatColor.RED
						+ cooldownTime.get(p) + ChatColor.GREEN + " seconds");
				return true;
			}
			// The cooldown begins here, before the held item is checked, so a /display that is
			// refused for a stackable item still starts it. "Cooldown Time" must read as an
			// integer; a missing or non-numeric value makes Integer.valueOf throw before any task
			// is scheduled.
			cooldownTime.put(p, Integer.valueOf(getConfig().getString("Cooldown Time")));

			// This counts down once per second. For example, with "Cooldown Time" at 5, a repeat
			// /display reports 5, then 4, and so on. When the count reaches 0 or below (a "Cooldown
			// Time" of 0), both maps drop the player and the task cancels itself, which ends the
			// cooldown.
			cooldownTask.put(p, new BukkitRunnable() {
				// Runs on the main thread, the same thread the command handler runs on, so
				// cooldownTime is read and written from that one thread.
				public void run() {
					cooldownTime.put(p, cooldownTime.get(p) - 1);
					if (cooldownTime.get(p) <= 0) {
						cooldownTime.remove(p);
						cooldownTask.remove(p);
						cancel();
					}
				}
			});
			// The first run comes after 20 ticks and then every 20 ticks, one step per second at
			// the server's 20 ticks per second. With "Cooldown Time" at 3, the entry reads 2 after
			// one second and 1 after two, and it is removed after three.
			cooldownTask.get(p).runTaskTimer(this, 20L, 20L);
		}
		// Every /ilr and /itemlink path has already returned by now, so /display arrives here with
		// a player sender whose permission and cooldown checks have passed.
		final Player p = (Player) sender;
		// This meta supplies the custom name, lore and applied enchantments of the held stack for
		// the steps below.
		ItemMeta hand = p.getItemInHand().getItemMeta();
		if (!(sender instanceof Player)) {
			return false;
		}
		// Only items whose maximum stack size is one pass, such as tools, armour and enchanted
		// books; an item that stacks to 64, like dirt, is refused.
		if (p.getItemInHand().getMaxStackSize() != 1) {
			p.sendMessage("§0[§4*§0] §aYou can only display §6items!");
			return true;
		} else {
			// A single stick carries the name and lore to be shown. The hover tooltip comes from
			// this stick, not from the held item, so only what is built here appears.
			ItemStack pinfo = new ItemStack(Material.STICK, 1);
			ItemMeta pinfometa = pinfo.getItemMeta();
			pinfometa.setDisplayName(hand.getDisplayName());
			// Lore lines collect here in the order they are shown: enchantment lines first, then
			// any "No enchants" note or copied lore.
			List<String> pinfolore = new ArrayList<String>();
			// Applied enchantments are listed in this fixed order, one line each as "§7Name: §a"
			// followed by the level; a Sharpness V sword gives "§7Sharpness: §a5". An enchantment
			// with no check here gets no line.
			if (p.getItemInHand().containsEnchantment(Enchantment.DAMAGE_ALL)) {
				pinfolore.add("§7Sharpness: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.DAMAGE_ALL));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.FIRE_ASPECT)) {
				pinfolore.add("§7Fire Aspect: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.FIRE_ASPECT));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.LOOT_BONUS_BLOCKS)) {
				pinfolore.add("§7Fortune: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.LOOT_BONUS_BLOCKS));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.LUCK)) {
				pinfolore.add("§7Luck of the Sea: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.LUCK));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.KNOCKBACK)) {
				pinfolore.add("§7Knockback: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.KNOCKBACK));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.LOOT_BONUS_MOBS)) {
				pinfolore.add("§7Looting: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.LOOT_BONUS_MOBS));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.DIG_SPEED)) {
				pinfolore.add("§7Efficiency: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.DIG_SPEED));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.DEPTH_STRIDER)) {
				pinfolore.add("§7Depth Strider: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.DEPTH_STRIDER));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.THORNS)) {
				pinfolore.add("§7Thorns: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.THORNS));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.ARROW_FIRE)) {
				pinfolore.add("§7Flame: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.ARROW_FIRE));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.ARROW_DAMAGE)) {
				pinfolore.add("§7Power: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.ARROW_DAMAGE));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.ARROW_KNOCKBACK)) {
				pinfolore.add("§7Punch: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.ARROW_KNOCKBACK));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.DAMAGE_ARTHROPODS)) {
				pinfolore.add("§7Arthropods: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.DAMAGE_ARTHROPODS));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.LURE)) {
				pinfolore.add("§7Luring: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.LURE));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.DAMAGE_UNDEAD)) {
				pinfolore.add("§7Smite: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.DAMAGE_UNDEAD));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.DURABILITY)) {
				pinfolore.add("§7Unbreaking: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.DURABILITY));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.PROTECTION_ENVIRONMENTAL)) {
				pinfolore.add("§7Protection: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.PROTECTION_ENVIRONMENTAL));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH)) {
				pinfolore.add("§7Silk Touch: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.SILK_TOUCH));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.PROTECTION_EXPLOSIONS)) {
				pinfolore.add("§7Blast Protection: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.PROTECTION_EXPLOSIONS));
			}
			if (p.getItemInHand().containsEnchantment(
					Enchantment.PROTECTION_PROJECTILE)) {
				pinfolore.add("§7Projectile Protection: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.PROTECTION_PROJECTILE));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.PROTECTION_FIRE)) {
				pinfolore.add("§7Fire Protection: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.PROTECTION_FIRE));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.PROTECTION_FALL)) {
				pinfolore.add("§7Feather Fall: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.PROTECTION_FALL));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.OXYGEN)) {
				pinfolore.add("§7Respiration: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.OXYGEN));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.WATER_WORKER)) {
				pinfolore.add("§7Aqua Affinity: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.WATER_WORKER));
			}
			if (p.getItemInHand().containsEnchantment(Enchantment.ARROW_INFINITE)) {
				pinfolore.add("§7Infinity: §a"
						+ p.getItemInHand().getEnchantmentLevel(
								Enchantment.ARROW_INFINITE));
			}
			// A null display name means the item has no custom name. In that case each matching
			// type below gets a fixed coloured name, any other type its material name (such as
			// "Fishing Rod"), and the item's own lore is copied only when it has no enchantments.
			if (hand.getDisplayName() == null) {
				// The default name comes from the material's enum name: GOLD_BOOTS becomes "GOLD
				// BOOTS" and then "Gold Boots". Any matching type check below overwrites it.
				pinfometa.setDisplayName(WordUtils.capitalizeFully(p.getItemInHand()
						.getType().name().replace('_', ' ')));
				// Each check is a separate if that sets a coloured name: diamond items in aqua
				// (§b), iron in white (§f), wood and gold in gold (§6), stone in grey (§7) and
				// chain in dark grey (§8).
				if (p.getItemInHand().getType() == Material.DIAMOND_SWORD) {
					pinfometa.setDisplayName("§bDiamond Sword");
					// The "No enchants" line is added only when the item has no applied
					// enchantments, which is also the case where the enchantment list above stayed
					// empty; the item's lore, if any, follows it.
					if (hand.getEnchants().size() == 0) {

						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}

				if (p.getItemInHand().getType() == Material.DIAMOND_AXE) {
					pinfometa.setDisplayName("§bDiamond Axe");

					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}

				if (p.getItemInHand().getType() == Material.DIAMOND_SPADE) {
					pinfometa.setDisplayName("§bDiamond Shovel");

					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.DIAMOND_HOE) {
					pinfometa.setDisplayName("§bDiamond Hoe");

					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}

				if (p.getItemInHand().getType() == Material.DIAMOND_PICKAXE) {
					pinfometa.setDisplayName("§bDiamond Pickaxe");

					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.IRON_AXE) {
					pinfometa.setDisplayName("§fIron Axe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.IRON_PICKAXE) {
					pinfometa.setDisplayName("§fIron Pickaxe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.IRON_HOE) {
					pinfometa.setDisplayName("§fIron Hoe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.IRON_SPADE) {
					pinfometa.setDisplayName("§fIron Shovel");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.IRON_SWORD) {
					pinfometa.setDisplayName("§fIron Sword");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.WOOD_AXE) {
					pinfometa.setDisplayName("§6Wooden Axe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.WOOD_HOE) {
					pinfometa.setDisplayName("§6Wooden Hoe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.WOOD_SPADE) {
					pinfometa.setDisplayName("§6Wooden Shovel");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.WOOD_SWORD) {
					pinfometa.setDisplayName("§6Wooden Sword");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.WOOD_PICKAXE) {
					pinfometa.setDisplayName("§6Wooden Pickaxe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.STONE_AXE) {
					pinfometa.setDisplayName("§7Stone Axe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.STONE_HOE) {
					pinfometa.setDisplayName("§7Stone Hoe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.STONE_PICKAXE) {
					pinfometa.setDisplayName("§7Stone Pickaxe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.STONE_SWORD) {
					pinfometa.setDisplayName("§7Stone Sword");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.STONE_SPADE) {
					pinfometa.setDisplayName("§7Stone Spade");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				// Shears, like flint and steel, potions, iron boots and the book and quill below,
				// have their lore copied without the "No enchants" line.
				if (p.getItemInHand().getType() == Material.SHEARS) {
					pinfometa.setDisplayName("§2Shears");
					if (hand.getEnchants().size() == 0) {
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}

				}
				if (p.getItemInHand().getType() == Material.FLINT_AND_STEEL) {
					pinfometa.setDisplayName("§2Flint 'n' Steel");
					if (hand.getEnchants().size() == 0) {
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.POTION) {
					pinfometa.setDisplayName("§2Potion");
					if (hand.getEnchants().size() == 0) {
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.IRON_BOOTS) {
					pinfometa.setDisplayName("§fIron Boots");
					if (hand.getEnchants().size() == 0) {

						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}

				}
				if (p.getItemInHand().getType() == Material.IRON_LEGGINGS) {
					pinfometa.setDisplayName("§fIron Pants");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}

				}
				if (p.getItemInHand().getType() == Material.IRON_CHESTPLATE) {
					pinfometa.setDisplayName("§fIron ChestPlate");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}

				}
				if (p.getItemInHand().getType() == Material.IRON_HELMET) {
					pinfometa.setDisplayName("§fIron Helmet");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}

				}
				if (p.getItemInHand().getType() == Material.DIAMOND_BOOTS) {
					pinfometa.setDisplayName("§bDiamond Boots");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.DIAMOND_CHESTPLATE) {
					pinfometa.setDisplayName("§bDiamond Chestplate");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.DIAMOND_HELMET) {
					pinfometa.setDisplayName("§bDiamond Helmet");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.DIAMOND_LEGGINGS) {
					pinfometa.setDisplayName("§bDiamond Pants");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.CHAINMAIL_BOOTS) {
					pinfometa.setDisplayName("§8Chain Boots");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.CHAINMAIL_CHESTPLATE) {
					pinfometa.setDisplayName("§8Chain ChestPlate");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.CHAINMAIL_HELMET) {
					pinfometa.setDisplayName("§8Chain Helmet");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.CHAINMAIL_LEGGINGS) {
					pinfometa.setDisplayName("§8Chain Pants");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.BOW) {
					pinfometa.setDisplayName("§cBow");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.GOLD_AXE) {
					pinfometa.setDisplayName("§6Golden Axe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.GOLD_HOE) {
					pinfometa.setDisplayName("§6Golden Hoe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.GOLD_PICKAXE) {
					pinfometa.setDisplayName("§6Golden Pickaxe");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.GOLD_SPADE) {
					pinfometa.setDisplayName("§6Golden Shovel");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.GOLD_SWORD) {
					pinfometa.setDisplayName("§6Golden Sword");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.BOOK_AND_QUILL) {
					pinfometa.setDisplayName("§cBook + Quill");
					if (hand.getEnchants().size() == 0) {
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				// These three types are looked up by numeric id. A lookup that finds no Material
				// returns null, which never equals the held item's type, so that check is simply
				// skipped.
				if (p.getItemInHand().getType() == Material.getMaterial(417)) {
					pinfometa.setDisplayName("§fIron Horse Armor");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.getMaterial(418)) {
					pinfometa.setDisplayName("§6Golden Horse Armor");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				if (p.getItemInHand().getType() == Material.getMaterial(419)) {
					pinfometa.setDisplayName("§bDiamond Horse Armor");
					if (hand.getEnchants().size() == 0) {
						pinfolore.add("§cNo enchants to display!");
						if (hand.getLore() != null) {
							pinfolore.addAll(hand.getLore());
						}
					}
				}
				// The enchanted book gets neither the "No enchants" line nor a copy of its own
				// lore; its stored enchantments are listed instead.
				if (p.getItemInHand().getType() == Material.ENCHANTED_BOOK) {
					pinfometa.setDisplayName("§eEnchanted Book");
					// An enchanted book keeps its enchantments as stored ones, apart from the
					// applied ones that the list above reads, so they are read here through
					// EnchantmentStorageMeta.
					EnchantmentStorageMeta meta = (EnchantmentStorageMeta) p
							.getItemInHand().getItemMeta();

					// getStoredEnchantLevel gives 0 for an enchantment the book lacks, so the >= 1
					// test skips it; a Protection IV book adds "§7Protection: §a4". This order
					// differs from the applied list, and projectile protection is shortened to
					// "Proj. Protection".
					if (meta.getStoredEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL) >= 1) {
						pinfolore
								.add("§7Protection: §a"
										+ meta.getStoredEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL));
					}
					if (meta.getStoredEnchantLevel(Enchantment.PROTECTION_FIRE) >= 1) {
						pinfolore
								.add("§7Fire Protection: §a"
										+ meta.getStoredEnchantLevel(Enchantment.PROTECTION_FIRE));
					}
					if (meta.getStoredEnchantLevel(Enchantment.PROTECTION_FALL) >= 1) {
						pinfolore
								.add("§7Feather Fall: §a"
										+ meta.getStoredEnchantLevel(Enchantment.PROTECTION_FALL));
					}
					if (meta.getStoredEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS) >= 1) {
						pinfolore
								.add("§7Blast Protection: §a"
										+ meta.getStoredEnchantLevel(Enchantment.PROTECTION_EXPLOSIONS));
					}
					if (meta.getStoredEnchantLevel(Enchantment.PROTECTION_PROJECTILE) >= 1) {
						pinfolore
								.add("§7Proj. Protection: §a"
										+ meta.getStoredEnchantLevel(Enchantment.PROTECTION_PROJECTILE));
					}
					if (meta.getStoredEnchantLevel(Enchantment.OXYGEN) >= 1) {
						pinfolore
								.add("§7Respiration: §a"
										+ meta.getStoredEnchantLevel(Enchantment.OXYGEN));
					}
					if (meta.getStoredEnchantLevel(Enchantment.WATER_WORKER) >= 1) {
						pinfolore
								.add("§7Aqua Affinity: §a"
										+ meta.getStoredEnchantLevel(Enchantment.WATER_WORKER));
					}
					if (meta.getStoredEnchantLevel(Enchantment.THORNS) >= 1) {
						pinfolore.add("§7Thorns: §a"
								+ meta.getStoredEnchantLevel(Enchantment.THORNS));
					}
					if (meta.getStoredEnchantLevel(Enchantment.DEPTH_STRIDER) >= 1) {
						pinfolore
								.add("§7Depth Strider: §a"
										+ meta.getStoredEnchantLevel(Enchantment.DEPTH_STRIDER));
					}
					if (meta.getStoredEnchantLevel(Enchantment.DAMAGE_ALL) >= 1) {
						pinfolore
								.add("§7Sharpness: §a"
										+ meta.getStoredEnchantLevel(Enchantment.DAMAGE_ALL));
					}
					if (meta.getStoredEnchantLevel(Enchantment.DAMAGE_UNDEAD) >= 1) {
						pinfolore
								.add("§7Smite: §a"
										+ meta.getStoredEnchantLevel(Enchantment.DAMAGE_UNDEAD));
					}
					if (meta.getStoredEnchantLevel(Enchantment.DAMAGE_ARTHROPODS) >= 1) {
						pinfolore
								.add("§7Arthropods: §a"
										+ meta.getStoredEnchantLevel(Enchantment.DAMAGE_ARTHROPODS));
					}
					if (meta.getStoredEnchantLevel(Enchantment.KNOCKBACK) >= 1) {
						pinfolore
								.add("§7Knockback: §a"
										+ meta.getStoredEnchantLevel(Enchantment.KNOCKBACK));
					}
					if (meta.getStoredEnchantLevel(Enchantment.FIRE_ASPECT) >= 1) {
						pinfolore
								.add("§7Fire Aspect: §a"
										+ meta.getStoredEnchantLevel(Enchantment.FIRE_ASPECT));
					}
					if (meta.getStoredEnchantLevel(Enchantment.LOOT_BONUS_MOBS) >= 1) {
						pinfolore
								.add("§7Looting: §a"
										+ meta.getStoredEnchantLevel(Enchantment.LOOT_BONUS_MOBS));
					}
					if (meta.getStoredEnchantLevel(Enchantment.ARROW_DAMAGE) >= 1) {
						pinfolore
								.add("§7Power: §a"
										+ meta.getStoredEnchantLevel(Enchantment.ARROW_DAMAGE));
					}
					if (meta.getStoredEnchantLevel(Enchantment.ARROW_KNOCKBACK) >= 1) {
						pinfolore
								.add("§7Punch: §a"
										+ meta.getStoredEnchantLevel(Enchantment.ARROW_KNOCKBACK));
					}
					if (meta.getStoredEnchantLevel(Enchantment.ARROW_FIRE) >= 1) {
						pinfolore
								.add("§7Flame: §a"
										+ meta.getStoredEnchantLevel(Enchantment.ARROW_FIRE));
					}
					if (meta.getStoredEnchantLevel(Enchantment.ARROW_INFINITE) >= 1) {
						pinfolore
								.add("§7Infinity: §a"
										+ meta.getStoredEnchantLevel(Enchantment.ARROW_INFINITE));
					}
					if (meta.getStoredEnchantLevel(Enchantment.DIG_SPEED) >= 1) {
						pinfolore
								.add("§7Efficiency: §a"
										+ meta.getStoredEnchantLevel(Enchantment.DIG_SPEED));
					}
					if (meta.getStoredEnchantLevel(Enchantment.SILK_TOUCH) >= 1) {
						pinfolore
								.add("§7Silk Touch: §a"
										+ meta.getStoredEnchantLevel(Enchantment.SILK_TOUCH));
					}
					if (meta.getStoredEnchantLevel(Enchantment.DURABILITY) >= 1) {
						pinfolore
								.add("§7Unbreaking: §a"
										+ meta.getStoredEnchantLevel(Enchantment.DURABILITY));
					}
					if (meta.getStoredEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS) >= 1) {
						pinfolore
								.add("§7Fortune: §a"
										+ meta.getStoredEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS));
					}
					if (meta.getStoredEnchantLevel(Enchantment.LUCK) >= 1) {
						pinfolore
								.add("§7Luck of the Sea: §a"
										+ meta.getStoredEnchantLevel(Enchantment.LUCK));
					}
					if (meta.getStoredEnchantLevel(Enchantment.LURE) >= 1) {
						pinfolore
								.add("§7Luring: §a"
										+ meta.getStoredEnchantLevel(Enchantment.LURE));
					}
				}
			} else {
				// A custom-named item keeps its name and lore unchanged, colour codes included,
				// placed after any enchantment lines, and it never gets the "No enchants" line.
				pinfometa.setDisplayName(hand.getDisplayName());
				if (hand.getLore() != null) {
					pinfolore.addAll(hand.getLore());
				}
			}
			// ItemMeta is handed out as a copy, so the built name and lore reach the stick only
			// when setItemMeta is called after setLore.
			pinfometa.setLore(pinfolore);
			pinfo.setItemMeta(pinfometa);
			// "Chat-Format" has its '&' codes translated and {PLAYER} replaced by the sender's
			// name, so "&7{PLAYER} shows" becomes grey text with the player's name followed by "
			// shows".
			String formatColored = ChatColor.translateAlternateColorCodes('&',
					getConfig().getString("Chat-Format")).replace("{PLAYER}", p.getName());
			// The first part is the formatted text plus a bold blue "[", coloured grey. color()
			// sets the colour of the part just added, and the § codes inside the text still take
			// effect where they occur.
			FancyMessage playerinfo = new FancyMessage(formatColored + " §9§l[").color(
					ChatColor.GRAY);
			// The second part is the item's shown name plus a bold blue "]", coloured aqua, so a
			// plain diamond sword reads "[Diamond Sword]". Hovering over it shows the stick as an
			// item tooltip.
			playerinfo.then(
					pinfometa.getDisplayName() + "§9§l]").color(ChatColor.AQUA)
					.itemTooltip(pinfo);

			// The same message goes to every online player in turn, the sender included.
			for (Player online : Bukkit.getOnlinePlayers()) {
				playerinfo.send(online);
			}
			// Returning true keeps Bukkit from sending the command's usage text after a successful
			// broadcast.
			return true;
		}
	}
}
