// Stand-in for the Bukkit API's org.bukkit.event.block.Action: the actions MeltaLia tells apart.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
