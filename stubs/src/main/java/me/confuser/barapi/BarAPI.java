// Stand-in for the BarAPI plug-in's me.confuser.barapi.BarAPI: the boss bar text and its seconds are printed.
package me.confuser.barapi;

import org.bukkit.entity.Player;

public class BarAPI {
	public static void setMessage(Player player, String message, int seconds) {
		System.out.println(player.getName() + " bossbar: " + message + " (" + seconds + " s)");
	}
}
