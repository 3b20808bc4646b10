// Stand-in for the Bukkit API's org.bukkit.block.BlockState.
package org.bukkit.block;

public class BlockState {
	/**
	 * Always true without writing; Bukkit writes the state back.
	 */
	public boolean update() {
		return true;
	}
}
