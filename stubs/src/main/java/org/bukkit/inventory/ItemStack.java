// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: an item id with its meta; stacks are alike when both are.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int type;
	private ItemMeta meta;

	public ItemStack(int type) {
		this.type = type;
	}

	public ItemStack(Material type) {
		this(type.getId());
	}

	public ItemStack(ItemStack stack) {
		this(stack.type);
		setItemMeta(stack.meta);
	}

	public int getTypeId() {
		return type;
	}

	public Material getType() {
		return Material.getMaterial(type);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/**
	 * Stacks carry no amount here, so equality checks only type and meta; Bukkit also compares
	 * amounts.
	 */
	public boolean equals(Object other) {
		return other instanceof ItemStack && ((ItemStack) other).type == type && ((ItemStack) other).getItemMeta().equals(getItemMeta());
	}

	public int hashCode() {
		return type;
	}

	public String toString() {
		return type + " " + getItemMeta();
	}
}
