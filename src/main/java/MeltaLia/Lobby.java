/*
 * Runs a command that opens the menu through its own Events instance when a player sends it; any
 * other sender gets the configured prefix plus console message, and both paths return true.
 */
package MeltaLia;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Lobby implements CommandExecutor {
private MeltaLia plugin;
private Events events;
	public Lobby(MeltaLia meltaLia) {
	plugin = meltaLia;
	events = new Events(meltaLia);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.Console"));
			return true;
		}
		events.openMenu((Player)sender);
		return true;
	}
}
