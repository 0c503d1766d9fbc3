/*
 * Stand-in for the Bukkit API's EnchantmentStorageMeta (not served by any registry here): an
 * enchanted book's meta, which keeps its enchantments as stored ones.
 */
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
	private final Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

	public Map<Enchantment, Integer> getStoredEnchants() {
		return stored;
	}

	/** The level of a stored enchantment, 0 when the book lacks it. */
	public int getStoredEnchantLevel(Enchantment enchantment) {
		Integer level = stored.get(enchantment);
		return level == null ? 0 : level;
	}
}
