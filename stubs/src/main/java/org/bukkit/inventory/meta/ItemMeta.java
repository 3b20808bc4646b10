// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta: an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public ItemMeta clone() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		meta.setLore(lore);
		return meta;
	}

	/**
	 * Compares only name and lore; Bukkit's item meta also compares enchantments and other data.
	 */
	public boolean equals(Object other) {
		return other instanceof ItemMeta && Objects.equals(((ItemMeta) other).displayName, displayName) && Objects.equals(((ItemMeta) other).lore, lore);
	}

	public int hashCode() {
		return Objects.hash(displayName, lore);
	}

	public String toString() {
		return displayName + " " + lore;
	}
}
