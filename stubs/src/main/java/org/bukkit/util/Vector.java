// Stand-in for the Bukkit API's org.bukkit.util.Vector.
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
