/*
 * Turns marked signs into lobby teleporters for a Bukkit server, with every setting kept in the
 * plugin's shared configuration. When an operator writes a sign that starts with "meltalia" and a
 * lobby name, onSignChange saves the operator's world and coordinates under that sign's keys,
 * rewrites the sign into a colour-coded label and fills its last two lines from the configuration.
 * When any player right-clicks a sign, onClickSign reads the sign's second line and chooses
 * Lobby1, Lobby2 or Lobby3 from that text. It then checks the enable flag and the permission,
 * teleports the player to that lobby's configured position, and runs the optional effects, item,
 * welcome message and boss bar.
 */
package MeltaLia;

import java.util.ArrayList;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as a Bukkit listener, so both handlers run on event dispatch. The class has no state
 * of its own apart from the plugin reference.
 */
public class Signs implements Listener
{
    /**
     * Used only through getConfig and saveConfig. The configuration is read again on every event,
     * so values saved or reloaded elsewhere apply from the next sign edit or click.
     */
    private MeltaLia plugin;
    
    public Signs(final MeltaLia meltaLia) {
        this.plugin = meltaLia;
    }
    
    @EventHandler
    public void onSignChange(final SignChangeEvent e) {
        final Player p = e.getPlayer();
        // Players who are not operators get no handling at all, so their sign keeps exactly the
        // text they typed.
        if (p.isOp()) {
            // Both checks ignore case, so "MeltaLia" over "LOBBY1" matches too. The other two
            // lines of the typed sign are not checked and get overwritten below.
            if (e.getLine(0).equalsIgnoreCase("meltalia") && e.getLine(1).equalsIgnoreCase("lobby1")) {
            	
                // The stored position is the player's own position at the moment of editing, taken
                // from the player and not from the event's block.
                final FileConfiguration cfg = this.plugin.getConfig();
                final String n = p.getWorld().getName();
                final double x = p.getLocation().getX();
                final double y = p.getLocation().getY();
                final double z = p.getLocation().getZ();
                // Coordinates are stored as raw doubles with no yaw or pitch. onClickSign does not
                // read these keys, because it goes by sign text and the Lobby keys.
                cfg.set("MeltaLia.Signs.Sign1.Location.World", n);
                cfg.set("MeltaLia.Signs.Sign1.Location.X", x);
                cfg.set("MeltaLia.Signs.Sign1.Location.Y", y);
                cfg.set("MeltaLia.Signs.Sign1.Location.Z", z);
                // The configuration is saved before the sign lines change, so the position is
                // written to disk even though the event has not finished yet.
                this.plugin.saveConfig();
                e.setLine(0, "§eMeltaLia");
                // onClickSign matches on this exact "§7Lobby1" text, so it must stay in step with
                // the contains check there.
                e.setLine(1, "§7Lobby1");
                e.setLine(2, this.plugin.getConfig().getString("MeltaLia.Signs.Sign1.Line3"));
                e.setLine(3, this.plugin.getConfig().getString("MeltaLia.Signs.Sign1.Line4"));
            }
            if (e.getLine(0).equalsIgnoreCase("meltalia") && e.getLine(1).equalsIgnoreCase("lobby2")) {
                final FileConfiguration cfg = this.plugin.getConfig();
                final String n = p.getWorld().getName();
                final double x = p.getLocation().getX();
                final double y = p.getLocation().getY();
                final double z = p.getLocation().getZ();
                cfg.set("MeltaLia.Signs.Sign2.Location.World", n);
                cfg.set("MeltaLia.Signs.Sign2.Location.X", x);
                cfg.set("MeltaLia.Signs.Sign2.Location.Y", y);
                cfg.set("MeltaLia.Signs.Sign2.Location.Z", z);
                this.plugin.saveConfig();
                e.setLine(0, "§eMeltaLia");
                e.setLine(1, "§7Lobby2");
                e.setLine(2, this.plugin.getConfig().getString("MeltaLia.Signs.Sign2.Line3"));
                e.setLine(3, this.plugin.getConfig().getString("MeltaLia.Signs.Sign2.Line4"));
            }
            // Same pattern for Sign3 and the "§7Lobby3" label.
            if (e.getLine(0).equalsIgnoreCase("meltalia") && e.getLine(1).equalsIgnoreCase("lobby3")) {
                final FileConfiguration cfg = this.plugin.getConfig();
                final String n = p.getWorld().getName();
                final double x = p.getLocation().getX();
                final double y = p.getLocation().getY();
                final double z = p.getLocation().getZ();
                cfg.set("MeltaLia.Signs.Sign3.Location.World", n);
                cfg.set("MeltaLia.Signs.Sign3.Location.X", x);
                cfg.set("MeltaLia.Signs.Sign3.Location.Y", y);
                cfg.set("MeltaLia.Signs.Sign3.Location.Z", z);
                this.plugin.saveConfig();
                e.setLine(0, "§eMeltaLia");
                e.setLine(1, "§7Lobby3");
                e.setLine(2, this.plugin.getConfig().getString("MeltaLia.Signs.Sign3.Line3"));
                e.setLine(3, this.plugin.getConfig().getString("MeltaLia.Signs.Sign3.Line4"));
            }
        }
    }
    
    /**
     * Runs on every interaction and keeps only right-clicks on sign blocks. The lobby is chosen by
     * testing the sign's second line in the order Lobby1, Lobby2, Lobby3, and the first match
     * wins.
     */
    @EventHandler
    public void onClickSign(final PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        // Filtering on RIGHT_CLICK_BLOCK means getClickedBlock has a block to return in the next
        // line, which is not the case for air clicks.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            final BlockState bs = e.getClickedBlock().getState();
            if (bs instanceof Sign) {
                final Sign s = (Sign)bs;
                // Index 1 is the second line, where onSignChange writes the "§7LobbyN" label.
                final String line1 = s.getLine(1);
                // update is called on every clicked sign before any text check, so it also runs on
                // signs that match no lobby.
                s.update();
                // contains is used instead of equals, so a second line that holds "§7Lobby1"
                // anywhere takes this branch. Because of the colour prefix, a sign typed by hand
                // as plain "Lobby1" does not match.
                if (line1.contains("§7Lobby1")) {
                    // Lobby1 has no EnableLobby flag, unlike Lobby2 and Lobby3, so only this
                    // permission controls access to it.
                    if (p.hasPermission("meltalia.use.lobby1")) {
                        final World w = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("MeltaLia.Lobby1.Location.World"));
                        final double x = this.plugin.getConfig().getDouble("MeltaLia.Lobby1.Location.X");
                        final double y = this.plugin.getConfig().getDouble("MeltaLia.Lobby1.Location.Y");
                        final double z = this.plugin.getConfig().getDouble("MeltaLia.Lobby1.Location.Z");
                        // Yaw and pitch are read with getInt and widened to float. For example, a
                        // stored 90 becomes 90.0f, so the player faces along whole degrees.
                        final float yaw = this.plugin.getConfig().getInt("MeltaLia.Lobby1.Location.Yaw");
                        final float pitch = this.plugin.getConfig().getInt("MeltaLia.Lobby1.Location.Pitch");
                        // The destination is built entirely from the MeltaLia.Lobby1.Location
                        // keys. The world is looked up by name on the server at click time.
                        final Location loc = new Location(w, x, y, z, yaw, pitch);
                        p.getLocation().setYaw(yaw);
                        p.getLocation().setPitch(pitch);
                        // The teleport comes first, so each effect, sound and message after it
                        // uses the player's new location and world.
                        p.teleport(loc);
                        // Eight messages filled with spaces push earlier chat lines up before the
                        // welcome text appears.
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        p.sendMessage("                                                           ");
                        // EffectON controls three particle effects, a glass sound and an upward
                        // push together. All of them are played at the player's position after the
                        // teleport.
                        if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.EffectON")) {
                            p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 15);
                            p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 15);
                            p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 15);
                            p.playSound(p.getLocation(), Sound.GLASS, 1.0f, 1.0f);
                            // Only the vertical speed is replaced, with 0.4, so any sideways
                            // motion the player already had is kept.
                            p.setVelocity(p.getVelocity().setY(0.4));
                        }
                        // SoundON is separate from EffectON, so the cat sound can play with or
                        // without the particles.
                        if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.SoundON")) {
                            p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0f, 5.0f);
                        }
                        // The stack is built from a numeric item id every time, even when ItemON
                        // is off. Only handing it to the player depends on that flag.
                        final ItemStack paper = new ItemStack(this.plugin.getConfig().getInt("MeltaLia.Lobby1.Item.ID"));
                        final ItemMeta meta = paper.getItemMeta();
                        meta.setDisplayName(this.plugin.getConfig().getString("MeltaLia.Lobby1.Item.Name"));
                        paper.setItemMeta(meta);
                        // The lore is always a single line taken from Item.Lore. setItemMeta is
                        // called again after setLore so the stack carries the lore.
                        final ArrayList<String> lore = new ArrayList<String>();
                        lore.add(this.plugin.getConfig().getString("MeltaLia.Lobby1.Item.Lore"));
                        meta.setLore(lore);
                        paper.setItemMeta(meta);
                        // When ItemON is true, the stack is placed into the slot number given by
                        // Item.Slot and replaces whatever that slot held.
                        if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.ItemON")) {
                            // A new ItemStack copy of paper is placed in the slot. updateInventory
                            // then sends the change to the client straight away.
                            p.getInventory().setItem(this.plugin.getConfig().getInt("MeltaLia.Lobby1.Item.Slot"), new ItemStack(paper));
                            p.updateInventory();
                        }
                        // Messages are joined in the order Prefix, WelcomeMessage, NameColor,
                        // player name. For example "[ML] " + "Welcome " + "§b" + "Steve" gives
                        // "[ML] Welcome §bSteve".
                        if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.WelcomeMessageON")) {
                            p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Lobby1.Messages.WelcomeMessage") + this.plugin.getConfig().getString("MeltaLia.Lobby1.Messages.NameColor") + p.getName());
                        }
                        // The boss bar text is built the same way as the welcome message but uses
                        // the BossBarWelcome key. BarAPI receives 6 as its timing argument.
                        if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby1.Options.BossBarON")) {
                            BarAPI.setMessage(p, this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Lobby1.Messages.BossBarWelcome") + this.plugin.getConfig().getString("MeltaLia.Lobby1.Messages.NameColor") + p.getName(), 6);
                        }
                    }
                    else {
                        // Players without the permission get no teleport or effects, only the
                        // shared NoPermissionsLobby message after the prefix.
                        p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
                    }
                }
                else if (line1.contains("§7Lobby2")) {
                    // Lobby2 first checks the global EnableLobby2 flag. A disabled lobby gives the
                    // NotEnable reply even to players who hold the permission.
                    if (this.plugin.getConfig().getBoolean("MeltaLia.Options.EnableLobby2")) {
                        // The steps from here down to the boss bar follow the Lobby1 branch
                        // exactly, using the MeltaLia.Lobby2 keys and the meltalia.use.lobby2
                        // permission.
                        if (p.hasPermission("meltalia.use.lobby2")) {
                            final World w = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("MeltaLia.Lobby2.Location.World"));
                            final double x = this.plugin.getConfig().getDouble("MeltaLia.Lobby2.Location.X");
                            final double y = this.plugin.getConfig().getDouble("MeltaLia.Lobby2.Location.Y");
                            final double z = this.plugin.getConfig().getDouble("MeltaLia.Lobby2.Location.Z");
                            final float yaw = this.plugin.getConfig().getInt("MeltaLia.Lobby2.Location.Yaw");
                            final float pitch = this.plugin.getConfig().getInt("MeltaLia.Lobby2.Location.Pitch");
                            final Location loc = new Location(w, x, y, z, yaw, pitch);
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
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.EffectON")) {
                                p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 15);
                                p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 15);
                                p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 15);
                                p.playSound(p.getLocation(), Sound.GLASS, 1.0f, 1.0f);
                                p.setVelocity(p.getVelocity().setY(0.4));
                            }
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.SoundON")) {
                                p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0f, 5.0f);
                            }
                            // As with Lobby1, the item is assembled before ItemON is checked.
                            final ItemStack paper = new ItemStack(this.plugin.getConfig().getInt("MeltaLia.Lobby2.Item.ID"));
                            final ItemMeta meta = paper.getItemMeta();
                            meta.setDisplayName(this.plugin.getConfig().getString("MeltaLia.Lobby2.Item.Name"));
                            paper.setItemMeta(meta);
                            final ArrayList<String> lore = new ArrayList<String>();
                            lore.add(this.plugin.getConfig().getString("MeltaLia.Lobby2.Item.Lore"));
                            meta.setLore(lore);
                            paper.setItemMeta(meta);
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.ItemON")) {
                                p.getInventory().setItem(this.plugin.getConfig().getInt("MeltaLia.Lobby2.Item.Slot"), new ItemStack(paper));
                                p.updateInventory();
                            }
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.WelcomeMessageON")) {
                                p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Lobby2.Messages.WelcomeMessage") + this.plugin.getConfig().getString("MeltaLia.Lobby2.Messages.NameColor") + p.getName());
                            }
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby2.Options.BossBarON")) {
                                BarAPI.setMessage(p, this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Lobby2.Messages.BossBarWelcome") + this.plugin.getConfig().getString("MeltaLia.Lobby2.Messages.NameColor") + p.getName(), 6);
                            }
                        }
                        else {
                            p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
                        }
                    }
                    else {
                        // Disabled lobbies use the shared NotEnable message together with an anvil
                        // sound and a potion-break effect at the player's current location, since
                        // no teleport has happened.
                        p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Messages.NotEnable"));
                        p.playSound(p.getLocation(), Sound.ANVIL_LAND, 5.0f, 5.0f);
                        p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 15);
                    }
                }
                else if (line1.contains("§7Lobby3")) {
                    // Lobby3 mirrors Lobby2, with its own EnableLobby3 flag, the
                    // meltalia.use.lobby3 permission and MeltaLia.Lobby3 keys.
                    if (this.plugin.getConfig().getBoolean("MeltaLia.Options.EnableLobby3")) {
                        if (p.hasPermission("meltalia.use.lobby3")) {
                            final World w = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("MeltaLia.Lobby3.Location.World"));
                            final double x = this.plugin.getConfig().getDouble("MeltaLia.Lobby3.Location.X");
                            final double y = this.plugin.getConfig().getDouble("MeltaLia.Lobby3.Location.Y");
                            final double z = this.plugin.getConfig().getDouble("MeltaLia.Lobby3.Location.Z");
                            final float yaw = this.plugin.getConfig().getInt("MeltaLia.Lobby3.Location.Yaw");
                            final float pitch = this.plugin.getConfig().getInt("MeltaLia.Lobby3.Location.Pitch");
                            final Location loc = new Location(w, x, y, z, yaw, pitch);
                            p.getLocation().setYaw(yaw);
                            p.getLocation().setPitch(pitch);
                            // As in the other branches, the teleport happens before the blank
                            // lines, effects and messages so they all reach the player at the
                            // Lobby3 destination.
                            p.teleport(loc);
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            p.sendMessage("                                                           ");
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.EffectON")) {
                                p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 15);
                                p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 15);
                                p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 15);
                                p.playSound(p.getLocation(), Sound.GLASS, 1.0f, 1.0f);
                                p.setVelocity(p.getVelocity().setY(0.4));
                            }
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.SoundON")) {
                                p.playSound(p.getLocation(), Sound.CAT_MEOW, 5.0f, 5.0f);
                            }
                            // The item id, name, lore and slot for this branch all come from
                            // MeltaLia.Lobby3.Item keys.
                            final ItemStack paper = new ItemStack(this.plugin.getConfig().getInt("MeltaLia.Lobby3.Item.ID"));
                            final ItemMeta meta = paper.getItemMeta();
                            meta.setDisplayName(this.plugin.getConfig().getString("MeltaLia.Lobby3.Item.Name"));
                            paper.setItemMeta(meta);
                            final ArrayList<String> lore = new ArrayList<String>();
                            lore.add(this.plugin.getConfig().getString("MeltaLia.Lobby3.Item.Lore"));
                            meta.setLore(lore);
                            paper.setItemMeta(meta);
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.ItemON")) {
                                p.getInventory().setItem(this.plugin.getConfig().getInt("MeltaLia.Lobby3.Item.Slot"), new ItemStack(paper));
                                p.updateInventory();
                            }
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.WelcomeMessageON")) {
                                p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Lobby3.Messages.WelcomeMessage") + this.plugin.getConfig().getString("MeltaLia.Lobby3.Messages.NameColor") + p.getName());
                            }
                            if (this.plugin.getConfig().getBoolean("MeltaLia.Lobby3.Options.BossBarON")) {
                                BarAPI.setMessage(p, this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Lobby3.Messages.BossBarWelcome") + this.plugin.getConfig().getString("MeltaLia.Lobby3.Messages.NameColor") + p.getName(), 6);
                            }
                        }
                        else {
                            // The no-permission reply is the same shared message that Lobby1 and
                            // Lobby2 use.
                            p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Messages.NoPermissionsLobby"));
                        }
                    }
                    else {
                        // This is the same disabled-lobby reply as for Lobby2, and it is reached
                        // only when EnableLobby3 is false.
                        p.sendMessage(this.plugin.getConfig().getString("MeltaLia.Messages.Prefix") + this.plugin.getConfig().getString("MeltaLia.Messages.NotEnable"));
                        p.playSound(p.getLocation(), Sound.ANVIL_LAND, 5.0f, 5.0f);
                        p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 15);
                    }
                }
            }
        }
    }
}
