// Stand-in for the Bukkit API's org.bukkit.Sound: the sounds MeltaLia plays.
package org.bukkit;

public enum Sound {
	GLASS, CAT_MEOW, ANVIL_LAND
}
