// Stand-in for the Bukkit API's org.bukkit.World: effects are printed.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println(name + " effect: " + effect + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
	}
}
