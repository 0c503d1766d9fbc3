/*
 * Stand-in for the Bukkit API's ItemStack (not served by any registry here): a stack of one
 * Material whose meta holds its name, lore and enchantments. An AIR stack has no meta.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		if (type != Material.AIR) {
			meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
		}
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/**
	 * Live meta, so edits stick without setItemMeta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return meta != null && meta.getEnchants().containsKey(enchantment);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return containsEnchantment(enchantment) ? meta.getEnchants().get(enchantment) : 0;
	}
}
