/*
 * Stand-in for the Bukkit API's Player (not served by any registry here): a player who is op
 * or holds granted permission nodes, and holds one item in hand.
 */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final boolean op;
	private final Set<String> permissions;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public Player(String name, boolean op, Set<String> permissions) {
		super(name);
		this.op = op;
		this.permissions = permissions;
	}

	public boolean isOp() {
		return op;
	}

	/** A node is held when granted, or by an op, as for nodes that plugin.yml does not declare. */
	public boolean hasPermission(String name) {
		// plugin.yml permission defaults are ignored, which Bukkit applies.
		return op || permissions.contains(name);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}
}
