// Stand-in for the Bukkit API's org.bukkit.entity.Player: what the player sees and hears is printed with its name.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<>();
	public Location location;
	private final String name;
	private final Server server;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private boolean op;

	public Player(String name, Server server, Location location) {
		this.name = name;
		this.server = server;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public void sendMessage(String message) {
		System.out.println(name + " chat: " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * An op has every permission here; in Bukkit, ops lack permissions whose default is false.
	 */
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(name + " teleport: " + location);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " sound: " + sound);
	}

	public Vector getVelocity() {
		return new Vector();
	}

	public void setVelocity(Vector velocity) {
		System.out.println(name + " velocity: " + velocity);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	/**
	 * Gives null when nothing is open, whereas Bukkit gives a view of the player's own inventory.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(name + " opens inventory " + inventory.getName() + "\n" + inventory);
	}

	public void closeInventory() {
		if (openInventory != null) {
			openInventory = null;
			System.out.println(name + " closes inventory");
		}
	}
}
