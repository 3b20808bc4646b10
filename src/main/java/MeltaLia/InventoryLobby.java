/*
 * Handles clicks in the lobby menu built by Events.openMenu, recognising it by its title and
 * cancelling each click inside it. The clicked item's material picks a lobby: gold nugget for
 * Lobby1, gold ingot for Lobby2, gold block for Lobby3. Each lobby branch checks a permission,
 * reads the lobby's world, coordinates and facing from config, teleports the player and closes the
 * menu. It then runs optional effects, a sound, a hotbar item, a welcome message and a boss-bar
 * message, each switched by its own config flag. Lobby2 and Lobby3 also need a global enable flag,
 * while Lobby1 has none.
 */
package MeltaLia;

import java.util.ArrayList;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryLobby implements Listener {
    MeltaLia plugin;
	public InventoryLobby(MeltaLia meltaLia) {
		plugin = meltaLia;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// getWhoClicked gives a HumanEntity; the cast to Player gives access to permissions,
		// messages and teleporting.
		Player p = (Player)e.getWhoClicked();
		// Matches on title only, ignoring case; if the configured title is missing,
		// equalsIgnoreCase(null) is false and no click here is handled.
		if(e.getInventory().getName().equalsIgnoreCase(plugin.getConfig().getString("MeltaLia.Inventory.Name"))) {
			// Cancelling first means every click inside the menu leaves the items in place,
			// including clicks that match no lobby item.
			e.setCancelled(true);
			// Clicks outside the inventory window have no item
			if(e.getCurrentItem() == null) {
				return;
			}
			if(e.getCurrentItem().getType() == Material.GOLD_NUGGET) {
				// Lobby1 is gated by this permission alone; it has no enable flag.
				if(!p.hasPermission("meltalia.use.lobby1")) {
				p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
				p.closeInventory();
				e.setCancelled(true);
				return;
				}

				// Bukkit's getWorld returns null when no loaded world has the configured name; the
				// location is built with that value either way.
				World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("MeltaLia.Lobby1.Location.World"));
				double x = plugin.getConfig().getDouble("MeltaLia.Lobby1.Location.X");
				double y = plugin.getConfig().getDouble("MeltaLia.Lobby1.Location.Y");
				double z = plugin.getConfig().getDouble("MeltaLia.Lobby1.Location.Z");
				// Yaw and pitch are read with getInt and widened to float, so they are whole
				// degrees, e.g. 90 becomes 90.0f.
				float yaw = plugin.getConfig().getInt("MeltaLia.Lobby1.Location.Yaw");
				float pitch = plugin.getConfig().getInt("MeltaLia.Lobby1.Location.Pitch");		
				Location loc = new Location(w,x,y,z,yaw,pitch);
				p.getLocation().setYaw(yaw);
				p.getLocation().setPitch(pitch);
				// The location carries the configured yaw and pitch, so the player arrives facing
				// that way.
				p.teleport(loc);
				// Eight lines of spaces push earlier chat up before any welcome message.
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.sendMessage("                                                           ");
				p.closeInventory();
				e.setCancelled(true);
				
				// These run after the teleport, so p.getLocation() is the lobby spot; setY(0.4)
				// keeps horizontal velocity and gives a small upward push.
				if(plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.EffectON")){
				p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 15);
				p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 15);
				p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 15);
				p.playSound(p.getLocation(), Sound.GLASS, 1.0f, 1.0f);
				p.setVelocity(p.getVelocity().setY(0.4));
				}
				
				if(plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.SoundON")) {
				p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0f, 5.0f);
				}
				
				// The item type comes from a numeric ID in config.
				final ItemStack paper = new ItemStack(plugin.getConfig().getInt("MeltaLia.Lobby1.Item.ID"));
				ItemMeta meta = paper.getItemMeta();
				meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Lobby1.Item.Name"));
				paper.setItemMeta(meta);
				ArrayList<String> lore = new ArrayList<String>();
				lore.add(plugin.getConfig().getString("MeltaLia.Lobby1.Item.Lore"));
				// The lore list holds one line; setItemMeta is called again so the stack carries
				// both the name and the lore.
				meta.setLore(lore);
				paper.setItemMeta(meta);
				if(plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.ItemON")) {
				// Replaces whatever sits in the configured slot of the player's inventory with a
				// new stack copied from paper; updateInventory resends the inventory to the
				// client.
				p.getInventory().setItem(plugin.getConfig().getInt("MeltaLia.Lobby1.Item.Slot"), new ItemStack(paper));
				p.updateInventory();
				}
				
				if(plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.WelcomeMessageON")) {
				// Built as prefix + welcome text + name color + player name, e.g. "[Lobby] " +
				// "Welcome " + "" + "Steve" gives "[Lobby] Welcome Steve"; a missing key adds the
				// text null.
				p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Lobby1.Messages.WelcomeMessage")+plugin.getConfig().getString("MeltaLia.Lobby1.Messages.NameColor")+p.getName());
				}
				
				if(plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.BossBarON")) {
				// The same concatenation as the welcome message, passed to BarAPI with a duration
				// argument of 6.
				BarAPI.setMessage(p, plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Lobby1.Messages.BossBarWelcome")+plugin.getConfig().getString("MeltaLia.Lobby1.Messages.NameColor")+p.getName(), 6);
				}	
			// Ends handling here, since the item has been dealt with.
			return;
				}
			// Lobby2 runs the same steps as Lobby1, gated first by EnableLobby2.
			if(e.getCurrentItem().getType() == Material.GOLD_INGOT) {
			// When EnableLobby2 is false, control skips the whole block and reaches the
			// not-enabled reply below.
			if(plugin.getConfig().getBoolean("MeltaLia.Options.EnableLobby2")) {
			// Checked only once the lobby is enabled, so a disabled lobby answers everyone with
			// NotEnable.
			if(!p.hasPermission("meltalia.use.lobby2")) {
			p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
			p.closeInventory();
			e.setCancelled(true);
			return;
			}

			// Reads the Lobby2 location keys in the same order as Lobby1: world, X, Y, Z, yaw,
			// pitch.
			World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("MeltaLia.Lobby2.Location.World"));
			double x = plugin.getConfig().getDouble("MeltaLia.Lobby2.Location.X");
			double y = plugin.getConfig().getDouble("MeltaLia.Lobby2.Location.Y");
			double z = plugin.getConfig().getDouble("MeltaLia.Lobby2.Location.Z");
			float yaw = plugin.getConfig().getInt("MeltaLia.Lobby2.Location.Yaw");
			float pitch = plugin.getConfig().getInt("MeltaLia.Lobby2.Location.Pitch");		
			Location loc = new Location(w,x,y,z,yaw,pitch);
			p.getLocation().setYaw(yaw);
			p.getLocation().setPitch(pitch);
			p.teleport(loc);
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.closeInventory();
			e.setCancelled(true);
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.EffectON")) {
			p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 15);
			p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES,15);
			p.getWorld().playEffect(p.getLocation(), Effect.SMOKE,15);
			p.playSound(p.getLocation(), Sound.GLASS, 1.0f, 1.0f);
			p.setVelocity(p.getVelocity().setY(0.4));
			}
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.SoundON")) {
			p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0f, 5.0f);
			}
			
			// Built from the Lobby2 item keys, then placed only if Lobby2 ItemON is true.
			final ItemStack paper = new ItemStack(plugin.getConfig().getInt("MeltaLia.Lobby2.Item.ID"));
			ItemMeta meta = paper.getItemMeta();
			meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Lobby2.Item.Name"));
			paper.setItemMeta(meta);
			ArrayList<String> lore = new ArrayList<String>();
			lore.add(plugin.getConfig().getString("MeltaLia.Lobby2.Item.Lore"));
			meta.setLore(lore);
			paper.setItemMeta(meta);
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.ItemON")) {
			p.getInventory().setItem(plugin.getConfig().getInt("MeltaLia.Lobby2.Item.Slot"), new ItemStack(paper));
			p.updateInventory();
			}
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.WelcomeMessageON")) {
			p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Lobby2.Messages.WelcomeMessage")+plugin.getConfig().getString("MeltaLia.Lobby2.Messages.NameColor")+p.getName());
			}
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.BossBarON")) {
			BarAPI.setMessage(p, plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Lobby2.Messages.BossBarWelcome")+plugin.getConfig().getString("MeltaLia.Lobby2.Messages.NameColor")+p.getName(), 6);
			}	
			return;
			}
			// Reached only when EnableLobby2 is false: a NotEnable message, an anvil sound and a
			// potion-break effect, with no teleport.
			p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.NotEnable"));
			p.closeInventory();
			p.playSound(p.getLocation(), Sound.ANVIL_LAND, 5.0f, 5.0f);
		    p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 15);
			e.setCancelled(true);
			return;
				}
			// Lobby3 follows the same steps as Lobby2; any other material in the menu matches no
			// branch, and the click just stays cancelled.
			if(e.getCurrentItem().getType() == Material.GOLD_BLOCK) {
			// When EnableLobby3 is false, control skips to the not-enabled reply below.
			if(plugin.getConfig().getBoolean("MeltaLia.Options.EnableLobby3")) {
			if(!p.hasPermission("meltalia.use.lobby3")) {
			p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
			p.closeInventory();
			e.setCancelled(true);
			return;
			}

			// Reads the Lobby3 location keys in the same order as the other lobbies.
			World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("MeltaLia.Lobby3.Location.World"));
			double x = plugin.getConfig().getDouble("MeltaLia.Lobby3.Location.X");
			double y = plugin.getConfig().getDouble("MeltaLia.Lobby3.Location.Y");
			double z = plugin.getConfig().getDouble("MeltaLia.Lobby3.Location.Z");
			float yaw = plugin.getConfig().getInt("MeltaLia.Lobby3.Location.Yaw");
			float pitch = plugin.getConfig().getInt("MeltaLia.Lobby3.Location.Pitch");		
			Location loc = new Location(w,x,y,z,yaw,pitch);
			p.getLocation().setYaw(yaw);
			p.getLocation().setPitch(pitch);
			p.teleport(loc);
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.sendMessage("                                                           ");
			p.closeInventory();
			e.setCancelled(true);
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.EffectON")) {
			p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 15);
			p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES,15);
			p.getWorld().playEffect(p.getLocation(), Effect.SMOKE,15);
			p.playSound(p.getLocation(), Sound.GLASS, 1.0f, 1.0f);
			p.setVelocity(p.getVelocity().setY(0.4));
			}
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.SoundON")) {
			p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0f, 5.0f);
			}
			
			// Built from the Lobby3 item keys, then placed only if Lobby3 ItemON is true.
			final ItemStack paper = new ItemStack(plugin.getConfig().getInt("MeltaLia.Lobby3.Item.ID"));
			ItemMeta meta = paper.getItemMeta();
			meta.setDisplayName(plugin.getConfig().getString("MeltaLia.Lobby3.Item.Name"));
			paper.setItemMeta(meta);
			ArrayList<String> lore = new ArrayList<String>();
			lore.add(plugin.getConfig().getString("MeltaLia.Lobby3.Item.Lore"));
			meta.setLore(lore);
			paper.setItemMeta(meta);
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.ItemON")) {
			p.getInventory().setItem(plugin.getConfig().getInt("MeltaLia.Lobby3.Item.Slot"), new ItemStack(paper));
			p.updateInventory();
			}
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.WelcomeMessageON")) {
			p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Lobby3.Messages.WelcomeMessage")+plugin.getConfig().getString("MeltaLia.Lobby3.Messages.NameColor")+p.getName());
			}
			
			if(plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.BossBarON")) {
			BarAPI.setMessage(p, plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Lobby3.Messages.BossBarWelcome")+plugin.getConfig().getString("MeltaLia.Lobby3.Messages.NameColor")+p.getName(), 6);
			}	
			return;
			}
			// Reached only when EnableLobby3 is false; it gives the same reply as the disabled
			// Lobby2 case.
			p.sendMessage(plugin.getConfig().getString("MeltaLia.Messages.Prefix")+plugin.getConfig().getString("MeltaLia.Messages.NotEnable"));
			p.closeInventory();
			p.playSound(p.getLocation(), Sound.ANVIL_LAND, 5.0f, 5.0f);
		    p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK,15);
			e.setCancelled(true);
			return;
			}
		}
	}
}
