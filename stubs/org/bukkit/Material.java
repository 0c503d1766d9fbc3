/*
 * Stand-in for the Bukkit API's Material (not served by any registry here): the types that
 * ItemLink names, AIR, STICK, one stackable block and one unlisted tool, with Minecraft 1.8's ids
 * and stack sizes.
 */
package org.bukkit;

public enum Material {
	/**
	 * Far fewer types than Bukkit's Material; any other id gives null from getMaterial.
	 */
	AIR(0, 0), STONE(1, 64), IRON_SPADE(256), IRON_PICKAXE(257), IRON_AXE(258), FLINT_AND_STEEL(259),
	BOW(261), IRON_SWORD(267), WOOD_SWORD(268), WOOD_SPADE(269), WOOD_PICKAXE(270), WOOD_AXE(271),
	STONE_SWORD(272), STONE_SPADE(273), STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276),
	DIAMOND_SPADE(277), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), STICK(280, 64), GOLD_SWORD(283),
	GOLD_SPADE(284), GOLD_PICKAXE(285), GOLD_AXE(286), WOOD_HOE(290), STONE_HOE(291), IRON_HOE(292),
	DIAMOND_HOE(293), GOLD_HOE(294), CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303),
	CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305), IRON_HELMET(306), IRON_CHESTPLATE(307),
	IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311),
	DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), FISHING_ROD(346), SHEARS(359), POTION(373),
	BOOK_AND_QUILL(386), ENCHANTED_BOOK(403), IRON_BARDING(417), GOLD_BARDING(418), DIAMOND_BARDING(419);

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 1);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
