// Stand-in for the Bukkit API's org.bukkit.Effect: the effects MeltaLia plays.
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL, MOBSPAWNER_FLAMES, SMOKE, POTION_BREAK
}
