// Stand-in for the Bukkit API's org.bukkit.Material: the items MeltaLia uses, with their 1.8 ids.
package org.bukkit;

public enum Material {
	AIR(0), GOLD_BLOCK(41), GOLD_INGOT(266), PAPER(339), GOLD_NUGGET(371);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
