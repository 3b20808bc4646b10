/*
 * Opens a nine-slot lobby menu when a player right-clicks, on a block or in the air, while holding
 * the item whose numeric ID is set at MeltaLia.Join.Item.ID. The menu holds three named gold
 * items, and the click handler in InventoryLobby acts on them by their material.
 */
package MeltaLia;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Events implements Listener {
/**
 * Holds the menu most recently built by openMenu; each call replaces it with a new inventory.
 */
private Inventory inv = null;
private MeltaLia plugin;
	public Events(MeltaLia meltaLia) {
	plugin = meltaLia;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK | e.getAction() == Action.RIGHT_CLICK_AIR) {
			// Compares numeric material IDs, so the held item matches on type alone and its name
			// or meta play no part.
			if(e.getMaterial().getId() == plugin.getConfig().getInt("MeltaLia.Join.Item.ID")) {
				openMenu(p);
			}
		}
	
	}

	public void openMenu(Player p) {
				// Without meltalia.openmenu the player gets the prefixed lobby no-permission
				// message and no menu.
				if(!p.hasPermission("meltalia.openmenu")) {
					p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
					return;
				}
			// InventoryLobby recognises this menu only by its title, so both classes must read
			// this same key.
			inv = p.getServer().createInventory(null, 9, plugin.getConfig().getString("MeltaLia.Inventory.Name"));
			ItemStack istack = new ItemStack(Material.GOLD_NUGGET);
			ItemMeta istackMeta = istack.getItemMeta();
			istackMeta.setDisplayName(plugin.getConfig().getString("MeltaLia.Inventory.Lobby1ItemName"));
			istack.setItemMeta(istackMeta);
			ItemStack istack1 = new ItemStack(Material.GOLD_INGOT);
			ItemMeta istackMeta1 = istack1.getItemMeta();
			istackMeta1.setDisplayName(plugin.getConfig().getString("MeltaLia.Inventory.Lobby2ItemName"));
			istack1.setItemMeta(istackMeta1);
			ItemStack istack2 = new ItemStack(Material.GOLD_BLOCK);
			ItemMeta istackMeta2 = istack2.getItemMeta();
			istackMeta2.setDisplayName(plugin.getConfig().getString("MeltaLia.Inventory.Lobby3ItemName"));
			istack2.setItemMeta(istackMeta2);
			// Slots 1, 4 and 7 spread the items over the single row of nine (0 to 8).
			inv.setItem(1, istack);
			inv.setItem(4, istack1);
			inv.setItem(7, istack2);
			p.openInventory(inv);
	}

}
