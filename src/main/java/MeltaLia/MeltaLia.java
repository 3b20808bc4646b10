/*
 * Bootstraps a lobby plugin: it registers listeners and a command executor, fills config.yml with
 * defaults, and handles the /vip admin command and several player events itself. Every handler
 * reads its names, lore, item type IDs, slots and flags from the shared getConfig() object, so
 * values changed by /vip enable, disable or setlobby take effect in later events without a reload.
 * Lobby items are rebuilt from config each time they are needed and then removed from inventories
 * or checked against when items are dropped. The join item is placed on join when its option is
 * on, and its drops are blocked like the lobby items.
 */
package MeltaLia;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MeltaLia extends JavaPlugin implements Listener {

	
	/**
	 * Listeners and the /meltalia executor are registered before the config defaults are added, so
	 * any of them that read config during registration would see only what is already on disk.
	 */
	@Override
	public void onEnable() {
		
		 // Each listener is built with this plugin instance, so they all share the same in-memory
		 // configuration that this class edits.
		 getServer().getPluginManager().registerEvents(new InventoryLobby(this), this);
		 getServer().getPluginManager().registerEvents(new Events(this), this);
		 getServer().getPluginManager().registerEvents(new Signs(this), this);
		 // Without this line none of the @EventHandler methods in this class would be called, even
		 // though the class implements Listener.
		 getServer().getPluginManager().registerEvents(this, this);
		 // getCommand returns the command declared for this plugin; /meltalia is handled by the
		 // Lobby executor, while commands with no executor of their own fall back to this class's
		 // onCommand.
		 getCommand("meltalia").setExecutor(new Lobby(this));
		 
         // Loading the file from disk first means the defaults below only fill keys the file
         // lacks, and values an admin has edited are kept.
         reloadConfig();
         // The header is written at the top of config.yml when the file is saved.
         getConfig().options().header("Please don't remove this line");

         
         
         
      // HelpPage
          
           getConfig().addDefault("MeltaLia.HelpPage.HelpHeader", "§7#---- §7[§eMeltaLia§7] §7----#");
           // Sent in this order, after HelpHeader, when /vip is run with no arguments.
           getConfig().addDefault("MeltaLia.HelpPage.HelpMessage1", "§7- §e/vip : §7To view the MeltaLia Help Page. §cFor all Users");
           getConfig().addDefault("MeltaLia.HelpPage.HelpMessage2", "§7- §e/meltalia : §7Opens the teleport menu. §cPermission : meltalia.openmenu");
           getConfig().addDefault("MeltaLia.HelpPage.HelpMessage3", "§7- §e/vip reload : §7Reloads the MeltaLia config.yml. §cOnly OP");
           getConfig().addDefault("MeltaLia.HelpPage.HelpMessage4", "§7- §e/vip setlobby 1,2,3 : §7Sets the position of the MeltaLia. §cOnly OP");
           getConfig().addDefault("MeltaLia.HelpPage.HelpMessage5", "§7- §e/vip disable 2,3,joinitem : §7To Disable. §cOnly OP");
           getConfig().addDefault("MeltaLia.HelpPage.HelpMessage6", "§7- §e/vip enable 2,3,joinitem : §7To Enable. §cOnly OP");

                     
         getConfig().options().copyHeader();
        
         
         
         
         //Signs
         getConfig().addDefault("MeltaLia.Signs.Sign1.Line3", "§7Click to join");
         // Each of the three signs gets defaults for its third and fourth lines only.
         getConfig().addDefault("MeltaLia.Signs.Sign1.Line4", "§cthe Lobby");
         
         getConfig().addDefault("MeltaLia.Signs.Sign2.Line3", "§7Click to join");
         getConfig().addDefault("MeltaLia.Signs.Sign2.Line4", "§cthe Lobby");
         
         getConfig().addDefault("MeltaLia.Signs.Sign3.Line3", "§7Click to join");
         getConfig().addDefault("MeltaLia.Signs.Sign3.Line4", "§cthe Lobby");
         
         getConfig().options().copyHeader();
         
         
         
        
        
         // The join item: ID is passed to the numeric ItemStack constructor as a type ID, and Slot
         // is the player-inventory index used by onJoin; onItemDrop also matches on this ID.
         getConfig().addDefault("MeltaLia.Join.Item.Name", "§6MeltaLia");
         getConfig().addDefault("MeltaLia.Join.Item.Lore", "§7Click me !");
         getConfig().addDefault("MeltaLia.Join.Item.ID", 371);
         getConfig().addDefault("MeltaLia.Join.Item.Slot", 4);
         
         
         
         
         getConfig().options().copyHeader();
         
        
          
          
         //Messages
         getConfig().addDefault("MeltaLia.Messages.Prefix", "§7[§eMeltaLia§7] ");
         // Prefix is prepended to most replies in onCommand, but the NoPermissionsEnable and
         // NoPermissionsDisable replies are sent without it.
         getConfig().addDefault("MeltaLia.Messages.Reload", "§6Successfully reloadet Plugin§7!");
         getConfig().addDefault("MeltaLia.Messages.Console", "§4This command can not be executed in the console!");
         getConfig().addDefault("MeltaLia.Messages.NoPermissionsSet", "§4You don't have Permissions to set the MeltaLia!");
         getConfig().addDefault("MeltaLia.Messages.NoPermissionsReload", "§4You don't have Permissions to reload this Plugin!");
         getConfig().addDefault("MeltaLia.Messages.NoPermissionsLobby", "§cYou don't have Permissions for the MeltaLia. Please buy VIP§7!");
         getConfig().addDefault("MeltaLia.Messages.NoNumber", "§cAn argument is missing ! Try : /vip setlobby 1,2,3");
         getConfig().addDefault("MeltaLia.Messages.NoNumberDisable", "§cAn argument is missing ! Try : /vip disable 2,3");
         getConfig().addDefault("MeltaLia.Messages.NoNumberEnable", "§cAn argument is missing ! Try : /vip enable 2,3");
         getConfig().addDefault("MeltaLia.Messages.NoPermissionsEnable", "§4You don't have Permissions to Enable!");
         getConfig().addDefault("MeltaLia.Messages.NoPermissionsDisable", "§4You don't have Permissions to Disable!");
         getConfig().addDefault("MeltaLia.Messages.NotEnable", "§cLobby is not Enable!");
         getConfig().addDefault("MeltaLia.Messages.Lobby2Enable", "§6Lobby '2' is now Enable!");
         getConfig().addDefault("MeltaLia.Messages.Lobby2Disable", "§6Lobby '2' is now Disable!");
         getConfig().addDefault("MeltaLia.Messages.Lobby3Enable", "§6Lobby '3' is now Enable!");
         getConfig().addDefault("MeltaLia.Messages.Lobby3Disable", "§6Lobby '3' is now Disable!");
         getConfig().addDefault("MeltaLia.Messages.JoinItemEnable", "§6JoinItem is now Enable!");
         getConfig().addDefault("MeltaLia.Messages.JoinItemDisable", "§6JoinItem is now Disable!");
         
         
         
         getConfig().options().copyHeader();
         
         
         
        //Inventory
         getConfig().addDefault("MeltaLia.Inventory.Name", "§7[§eVIPLobby§7]");
         // Display names for the inventory and its three lobby items; this class only sets their
         // defaults.
         getConfig().addDefault("MeltaLia.Inventory.Lobby1ItemName", "§6Lobby1");
         getConfig().addDefault("MeltaLia.Inventory.Lobby2ItemName", "§6Lobby2");
         getConfig().addDefault("MeltaLia.Inventory.Lobby3ItemName", "§6Lobby3");
         
         
         
         getConfig().options().copyHeader();
         
         
         
         //Options
         getConfig().addDefault("MeltaLia.Options.JoinItemON", true);
         // Flags that /vip enable and /vip disable flip and save; onJoin reads JoinItemON.
         getConfig().addDefault("MeltaLia.Options.EnableLobby2", true);
         getConfig().addDefault("MeltaLia.Options.EnableLobby3", true);
         
         
         
         

        getConfig().options().copyHeader();
        
        
        //Lobby1
        getConfig().addDefault("MeltaLia.Lobby1.Messages.NameColor", "§7 ");
        // SetLobby is sent after a successful "/vip setlobby 1"; the other message keys are only
        // given defaults here.
        getConfig().addDefault("MeltaLia.Lobby1.Messages.WelcomeMessage", "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby1.Messages.BossBarWelcome", "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby1.Messages.SetLobby", "§6MeltaLia '1' was set at your Position§7!");
        
        
        
        // Per-lobby feature switches; this class gives them defaults and never changes them.
        getConfig().addDefault("MeltaLia.Lobby1.Options.BossBarON", true);
        getConfig().addDefault("MeltaLia.Lobby1.Options.SoundON", true);
        getConfig().addDefault("MeltaLia.Lobby1.Options.WelcomeMessageON", true);
        getConfig().addDefault("MeltaLia.Lobby1.Options.ItemON", true);
        getConfig().addDefault("MeltaLia.Lobby1.Options.EffectON", true);

        
        // The lobby 1 item is rebuilt from these four keys in onQuit and the command-preprocess
        // handler, and its ID is matched in onItemDrop.
        getConfig().addDefault("MeltaLia.Lobby1.Item.Lore", "§7You are in the MeltaLia");
        getConfig().addDefault("MeltaLia.Lobby1.Item.Name",  "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby1.Item.ID", 339);
        getConfig().addDefault("MeltaLia.Lobby1.Item.Slot", 4);
        
        
        
        
        // World, coordinates and angles start as placeholder strings; "/vip setlobby 1" replaces
        // them with the world name, doubles and floats.
        getConfig().addDefault("MeltaLia.Lobby1.Location.World", "world");
        getConfig().addDefault("MeltaLia.Lobby1.Location.X", "x");
        getConfig().addDefault("MeltaLia.Lobby1.Location.Y", "y");
        getConfig().addDefault("MeltaLia.Lobby1.Location.Z", "z");
        getConfig().addDefault("MeltaLia.Lobby1.Location.Yaw", "yaw");
        getConfig().addDefault("MeltaLia.Lobby1.Location.Pitch", "pitch");
        
        getConfig().options().copyHeader();
        

        
        //Lobby2
        getConfig().addDefault("MeltaLia.Lobby2.Messages.NameColor", "§7 ");
        // Lobby 2 repeats the lobby 1 layout with its own SetLobby text.
        getConfig().addDefault("MeltaLia.Lobby2.Messages.WelcomeMessage", "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby2.Messages.BossBarWelcome", "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby2.Messages.SetLobby", "§6MeltaLia '2' was set at your Position§7!");
        
        
        
        getConfig().addDefault("MeltaLia.Lobby2.Options.BossBarON", true);
        getConfig().addDefault("MeltaLia.Lobby2.Options.SoundON", true);
        getConfig().addDefault("MeltaLia.Lobby2.Options.WelcomeMessageON", true);
        getConfig().addDefault("MeltaLia.Lobby2.Options.ItemON", true);
        getConfig().addDefault("MeltaLia.Lobby2.Options.EffectON", true);

        
        getConfig().addDefault("MeltaLia.Lobby2.Item.Lore", "§7You are in the MeltaLia");
        getConfig().addDefault("MeltaLia.Lobby2.Item.Name",  "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby2.Item.ID", 339);
        getConfig().addDefault("MeltaLia.Lobby2.Item.Slot", 4);
        
        
        
        // Placeholder location for lobby 2 until "/vip setlobby 2" overwrites it.
        getConfig().addDefault("MeltaLia.Lobby2.Location.World", "world");
        getConfig().addDefault("MeltaLia.Lobby2.Location.X", "x");
        getConfig().addDefault("MeltaLia.Lobby2.Location.Y", "y");
        getConfig().addDefault("MeltaLia.Lobby2.Location.Z", "z");
        getConfig().addDefault("MeltaLia.Lobby2.Location.Yaw", "yaw");
        getConfig().addDefault("MeltaLia.Lobby2.Location.Pitch", "pitch");
        
        getConfig().options().copyHeader();
        
        
        //Lobby3
        getConfig().addDefault("MeltaLia.Lobby3.Messages.NameColor", "§7 ");
        // Lobby 3 repeats the same layout with its own SetLobby text.
        getConfig().addDefault("MeltaLia.Lobby3.Messages.WelcomeMessage", "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby3.Messages.BossBarWelcome", "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby3.Messages.SetLobby", "§6MeltaLia '3' was set at your Position§7!");
        
        
        
        
        getConfig().addDefault("MeltaLia.Lobby3.Options.BossBarON", true);
        getConfig().addDefault("MeltaLia.Lobby3.Options.SoundON", true);
        getConfig().addDefault("MeltaLia.Lobby3.Options.WelcomeMessageON", true);
        getConfig().addDefault("MeltaLia.Lobby3.Options.ItemON", true);
        getConfig().addDefault("MeltaLia.Lobby3.Options.EffectON", true);
        
        
        
        getConfig().addDefault("MeltaLia.Lobby3.Item.Lore", "§7You are in the MeltaLia");
        getConfig().addDefault("MeltaLia.Lobby3.Item.Name",  "§6Welcome to the MeltaLia§7.");
        getConfig().addDefault("MeltaLia.Lobby3.Item.ID", 339);
        getConfig().addDefault("MeltaLia.Lobby3.Item.Slot", 4);
        
        
        
        // Placeholder location for lobby 3 until "/vip setlobby 3" overwrites it.
        getConfig().addDefault("MeltaLia.Lobby3.Location.World", "world");
        getConfig().addDefault("MeltaLia.Lobby3.Location.X", "x");
        getConfig().addDefault("MeltaLia.Lobby3.Location.Y", "y");
        getConfig().addDefault("MeltaLia.Lobby3.Location.Z", "z");
        getConfig().addDefault("MeltaLia.Lobby3.Location.Yaw", "yaw");
        getConfig().addDefault("MeltaLia.Lobby3.Location.Pitch", "pitch");
        
        
        
        
        
         // copyDefaults(true) copies every default missing from the loaded file into it, and
         // saveConfig writes the result, so a first start produces the full file while later
         // starts only add new keys.
         getConfig().options().copyDefaults(true);
         saveConfig();
         // Printed with System.out rather than the plugin logger, and the text is fixed rather
         // than taken from Messages.Reload.
         System.out.println("§7[§eMeltaLia§7] §6Successfully reloadet Plugin§7!");
         
	}
	
	
	
	/**
	 * When a player leaves, the three lobby items are rebuilt from config and removed from the
	 * player's inventory.
	 */
	@EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // The item has type Lobby1.Item.ID and a stack size of 1; name and lore come from config.
        ItemStack paper = new ItemStack(getConfig().getInt("MeltaLia.Lobby1.Item.ID"));
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName(getConfig().getString("MeltaLia.Lobby1.Item.Name"));
        paper.setItemMeta(meta);
        ArrayList<String> lore = new ArrayList<>();
        lore.add(getConfig().getString("MeltaLia.Lobby1.Item.Lore"));
        // The lore is added to the same meta object after the first setItemMeta, so the second
        // setItemMeta is what gives the stack both the name and the lore.
        meta.setLore(lore);
       paper.setItemMeta(meta);
        // Inventory.remove(ItemStack) removes the stacks that equal this one. That means the same
        // type, amount and meta, so only single items whose name and lore still match the current
        // config are taken; renamed items, or items made under older config values, stay.
        p.getInventory().remove(paper);
        
        // p1 is the same player; the same build-and-remove steps run for the lobby 2 item.
        Player p1 = e.getPlayer();
        ItemStack paper1 = new ItemStack(getConfig().getInt("MeltaLia.Lobby2.Item.ID"));
        ItemMeta meta1 = paper1.getItemMeta();
        meta1.setDisplayName(getConfig().getString("MeltaLia.Lobby2.Item.Name"));
        paper1.setItemMeta(meta1);
        ArrayList<String> lore1 = new ArrayList<>();
        lore1.add(getConfig().getString("MeltaLia.Lobby2.Item.Lore"));
        meta1.setLore(lore1);
       paper1.setItemMeta(meta1);
        p1.getInventory().remove(paper1);
        
        // The same steps run for the lobby 3 item. If all three lobbies share one ID, name and
        // lore, the first removal already takes every match.
        Player p2 = e.getPlayer();
        ItemStack paper2 = new ItemStack(getConfig().getInt("MeltaLia.Lobby3.Item.ID"));
        ItemMeta meta2 = paper2.getItemMeta();
        meta2.setDisplayName(getConfig().getString("MeltaLia.Lobby3.Item.Name"));
        paper2.setItemMeta(meta2);
        ArrayList<String> lore2 = new ArrayList<>();
        lore2.add(getConfig().getString("MeltaLia.Lobby3.Item.Lore"));
        meta2.setLore(lore2);
       paper2.setItemMeta(meta2);
        p2.getInventory().remove(paper2);
    }
	
	
	/**
	 * PlayerCommandPreprocessEvent fires for each command a player types, before it runs, so any
	 * command, including /vip and /meltalia themselves, strips the three lobby items first.
	 */
	@EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        ItemStack paper = new ItemStack(getConfig().getInt("MeltaLia.Lobby1.Item.ID"));
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName(getConfig().getString("MeltaLia.Lobby1.Item.Name"));
        paper.setItemMeta(meta);
        ArrayList<String> lore = new ArrayList<>();
        lore.add(getConfig().getString("MeltaLia.Lobby1.Item.Lore"));
        meta.setLore(lore);
       paper.setItemMeta(meta);
        p.getInventory().remove(paper);
        
        Player p1 = e.getPlayer();
        ItemStack paper1 = new ItemStack(getConfig().getInt("MeltaLia.Lobby2.Item.ID"));
        ItemMeta meta1 = paper1.getItemMeta();
        meta1.setDisplayName(getConfig().getString("MeltaLia.Lobby2.Item.Name"));
        paper1.setItemMeta(meta1);
        ArrayList<String> lore1 = new ArrayList<>();
        lore1.add(getConfig().getString("MeltaLia.Lobby2.Item.Lore"));
        meta1.setLore(lore1);
       paper1.setItemMeta(meta1);
        p1.getInventory().remove(paper1);
        
        Player p2 = e.getPlayer();
        ItemStack paper2 = new ItemStack(getConfig().getInt("MeltaLia.Lobby3.Item.ID"));
        ItemMeta meta2 = paper2.getItemMeta();
        meta2.setDisplayName(getConfig().getString("MeltaLia.Lobby3.Item.Name"));
        paper2.setItemMeta(meta2);
        ArrayList<String> lore2 = new ArrayList<>();
        lore2.add(getConfig().getString("MeltaLia.Lobby3.Item.Lore"));
        meta2.setLore(lore2);
       paper2.setItemMeta(meta2);
        p2.getInventory().remove(paper2);
    }
	
	/**
	 * On join, the join item is built from the Join.Item keys and placed in its configured slot
	 * when the option is on.
	 */
	@EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        ItemStack paper = new ItemStack(getConfig().getInt("MeltaLia.Join.Item.ID"));
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName(getConfig().getString("MeltaLia.Join.Item.Name"));
        paper.setItemMeta(meta);
        ArrayList<String> lore = new ArrayList<>();
        lore.add(getConfig().getString("MeltaLia.Join.Item.Lore"));
        meta.setLore(lore);
       paper.setItemMeta(meta);
        // The item is built on every join, but it is only handed out when JoinItemON is true; /vip
        // enable joinitem and /vip disable joinitem switch this.
        if (getConfig().getBoolean("MeltaLia.Options.JoinItemON")) {
       p.updateInventory();

       // setItem overwrites whatever is in the slot; with the default slot 4 that is the fifth
       // hotbar slot of the player inventory.
       p.getInventory().setItem(getConfig().getInt("MeltaLia.Join.Item.Slot"), new ItemStack(paper));
        }
     
    }
	
	/**
	 * Blocks dropping of any item whose type ID equals the join item ID or a lobby item ID, and
	 * rewrites its name and lore from config.
	 */
	@EventHandler
    public void onItemDrop(PlayerDropItemEvent e){ 
        // The match is on type ID only, so every item of that type is held back, whatever its
        // name.
        if(e.getItemDrop().getItemStack().getTypeId()== 
        getConfig().getInt("MeltaLia.Join.Item.ID")){ 
            // Cancelling the drop keeps the item with the player instead of spawning it in the
            // world.
            e.setCancelled(true); 
           ItemStack drop = e.getItemDrop().getItemStack(); 
            // An item with no meta is still kept back, but it is not renamed.
            if((drop != null) && (drop.hasItemMeta()))
            {
              ItemMeta bm = drop.getItemMeta();
              bm.setDisplayName(getConfig().getString("MeltaLia.Join.Item.Name"));
              ArrayList<String> lore = new ArrayList<>();
              lore.add(getConfig().getString("MeltaLia.Join.Item.Lore"));
              bm.setLore(lore);
              drop.setItemMeta(bm);
            } 
        }
        
        // These checks are separate ifs, not else-ifs, so several can match one item. With the
        // default IDs 339 for all three lobbies, a dropped item of type 339 passes the lobby 1, 2
        // and 3 checks in turn, and its final name and lore come from Lobby3.
        if(e.getItemDrop().getItemStack().getTypeId()== 
        getConfig().getInt("MeltaLia.Lobby1.Item.ID")){ 
            e.setCancelled(true); 
           ItemStack lobby = e.getItemDrop().getItemStack(); 
            if((lobby != null) && (lobby.hasItemMeta()))
            {
              ItemMeta bm = lobby.getItemMeta();
              bm.setDisplayName(getConfig().getString("MeltaLia.Lobby1.Item.Name"));
              ArrayList<String> lore = new ArrayList<>();
              lore.add(getConfig().getString("MeltaLia.Lobby1.Item.Lore"));
              bm.setLore(lore);
              lobby.setItemMeta(bm);
            } 
        }
        
        if(e.getItemDrop().getItemStack().getTypeId()== 
        getConfig().getInt("MeltaLia.Lobby2.Item.ID")){ 
            e.setCancelled(true); 
           ItemStack lobby1 = e.getItemDrop().getItemStack(); 
            if((lobby1 != null) && (lobby1.hasItemMeta()))
            {
              ItemMeta bm = lobby1.getItemMeta();
              bm.setDisplayName(getConfig().getString("MeltaLia.Lobby2.Item.Name"));
              ArrayList<String> lore = new ArrayList<>();
              lore.add(getConfig().getString("MeltaLia.Lobby2.Item.Lore"));
              bm.setLore(lore);
              lobby1.setItemMeta(bm);
            } 
        }
        
        // The last check to match decides the item's final name and lore.
        if(e.getItemDrop().getItemStack().getTypeId()== 
        getConfig().getInt("MeltaLia.Lobby3.Item.ID")){ 
            e.setCancelled(true); 
           ItemStack lobby2 = e.getItemDrop().getItemStack(); 
            if((lobby2 != null) && (lobby2.hasItemMeta()))
            {
              ItemMeta bm = lobby2.getItemMeta();
              bm.setDisplayName(getConfig().getString("MeltaLia.Lobby3.Item.Name"));
              ArrayList<String> lore = new ArrayList<>();
              lore.add(getConfig().getString("MeltaLia.Lobby3.Item.Lore"));
              bm.setLore(lore);
              lobby2.setItemMeta(bm);
            } 
        }
      }
	
	
	/**
	 * Handles "/vip". Branches are tested top to bottom and the first match replies and returns
	 * true; anything that matches none ends at return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		
		// p stays null for console and other non-player senders, and the branches below use that
		// null to tell them apart.
		Player p = null;
		
		if (sender instanceof Player){
			p = (Player)sender;
			 }
		
		
		
		
		 // Any other command name routed here skips all branches and returns false.
		 if (cmd.getName().equalsIgnoreCase("vip")){
			 
		        // Sends the help header and the six help lines from config, in order, to the
		        // sender.
		        if (args.length == 0) {
				sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpHeader"));
			    sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage1"));
				sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage2"));
				sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage3"));	
				sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage4"));	
				sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage5"));	
				sender.sendMessage(getConfig().getString("MeltaLia.HelpPage.HelpMessage6"));	
				return true;
			} 
		        else  if (args[0].equalsIgnoreCase("reload")) {
					
				// Console senders or operators may reload; reloadConfig rereads config.yml from
				// disk, dropping unsaved in-memory changes.
				if(p == null || p.isOp()) {
					reloadConfig();
					sender.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Reload"));
					return true;
				}	else {
					sender.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoPermissionsReload"));
					return true;
				}
		        } else if (p == null && (args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("disable") || args[0].equalsIgnoreCase("setlobby"))) {
		        	// Console senders of enable, disable or setlobby stop here, so the later
		        	// branches that call methods on p only run for players.
		        	sender.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Console"));
		        	return true;
		        } else  if (args[0].equalsIgnoreCase("enable") && args.length > 1 && !p.isOp()) {
		            // The permission check needs a second argument, so a non-operator who types
		            // "/vip enable" alone falls to the next branch and gets the missing-argument
		            // message.
		            p.sendMessage(getConfig().getString("MeltaLia.Messages.NoPermissionsEnable"));
		            return true;
				} else if (args[0].equalsIgnoreCase("enable") && args.length == 1) {
			            // Shown when "enable" has no target.
			            p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoNumberEnable"));
			            return true;
				} else if(args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("2") && p.isOp()) {
							// The flag is written to the shared in-memory config and saved at
							// once, so readers of getConfig() see it without a reload.
							getConfig().set("MeltaLia.Options.EnableLobby2", true);
							saveConfig();
							p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Lobby2Enable"));
							return true;
				} else if(args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("3") && p.isOp()) {
							getConfig().set("MeltaLia.Options.EnableLobby3", true);
							saveConfig();
							p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Lobby3Enable"));
							return true;
				} else if(args[0].equalsIgnoreCase("enable") && args[1].equalsIgnoreCase("joinitem") && p.isOp()) {
						// Turns the join item back on; onJoin gives it on the next join, and
						// players already online do not receive it now.
						getConfig().set("MeltaLia.Options.JoinItemON", true);
						saveConfig();
						p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.JoinItemEnable"));
						return true;
				} else if (args[0].equalsIgnoreCase("disable") && args.length > 1 && !p.isOp()) {
			            // Same ordering as for enable: a non-operator is refused only when a
			            // target is given.
			            p.sendMessage(getConfig().getString("MeltaLia.Messages.NoPermissionsDisable"));
			            return true;
				} else if (args[0].equalsIgnoreCase("disable") && args.length == 1) { 
					            // Shown when "disable" has no target.
					            p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoNumberDisable"));
					            return true;
						} else if(args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("2") && p.isOp()) {
									// Sets EnableLobby2 to false and saves; this class only writes
									// the flag and never reads it.
									getConfig().set("MeltaLia.Options.EnableLobby2", false);
									saveConfig();
									p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Lobby2Disable"));
									return true;
						} else if(args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("3") && p.isOp()) {
									getConfig().set("MeltaLia.Options.EnableLobby3", false);
									saveConfig();
									p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Lobby3Disable"));
									return true;
						} else if(args[0].equalsIgnoreCase("disable") && args[1].equalsIgnoreCase("joinitem") && p.isOp()) {
								// Stops onJoin from giving the join item; copies players already
								// hold are left as they are.
								getConfig().set("MeltaLia.Options.JoinItemON", false);
								saveConfig();
								p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.JoinItemDisable"));
								return true;
		        } else  if (args[0].equalsIgnoreCase("setlobby")) {
		        	
        			    // This check comes before any operator test, so every player who types
        			    // "/vip setlobby" alone gets the NoNumber message.
        			    if (args.length == 1) { 
        			            p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoNumber"));
        			            return true;
        			        }
                        	
        				// The target must be exactly "1", "2" or "3" (case-insensitive); any other
        				// value matches no branch and reaches return false.
        				if(args[1].equalsIgnoreCase("1")) {
        					if (p != null){
        						if (p.isOp()){
        							FileConfiguration cfg = getConfig();

        					        // Captures the player's current world name, coordinates and
        					        // view angles as the lobby position.
        					        String n = p.getWorld().getName();
        					        double x = p.getLocation().getX();
        					        double y = p.getLocation().getY();
        					        double z = p.getLocation().getZ();
        					        float yaw = p.getLocation().getYaw();
        					        float pitch = p.getLocation().getPitch();
        					        
        		        			// Yaw and pitch are stored as floats and X, Y, Z as doubles,
        		        			// replacing the placeholder strings from onEnable.
        		        			cfg.set("MeltaLia.Lobby1.Location.Yaw", yaw);
        		        			cfg.set("MeltaLia.Lobby1.Location.Pitch", pitch);
            		            	cfg.set("MeltaLia.Lobby1.Location.World", n);
            		            	cfg.set("MeltaLia.Lobby1.Location.X", x);
            		            	cfg.set("MeltaLia.Lobby1.Location.Y", y);
        		            		cfg.set("MeltaLia.Lobby1.Location.Z", z);
            		            	// Saving right away makes the new position survive a later
            		            	// /vip reload, which rereads the file.
            		            	saveConfig();	
        		            		// Eight lines of spaces scroll earlier chat up, so the
        		            		// confirmation stands apart.
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
            		            	p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Lobby1.Messages.SetLobby"));
            		            	return true;
        		            	}else{
        		        			// Non-operators are refused per lobby number, after the
        		        			// argument has been checked.
        		        			p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoPermissionsSet"));
        		        			return true;	
        		            	}
        		            	} else {
        		            		// Reply for a non-player sender on this branch.
        		            		sender.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Console"));
        		            	  return true;
        				 } 
        				} else 	if(args[1].equalsIgnoreCase("2")) {
        					if (p != null){
        						if (p.isOp()){
        							FileConfiguration cfg = getConfig();
        							
        					        String n = p.getWorld().getName();
        					        double x = p.getLocation().getX();
        					        double y = p.getLocation().getY();
        					        double z = p.getLocation().getZ();
        					        float yaw = p.getLocation().getYaw();
        					        float pitch = p.getLocation().getPitch();
        					        
        		        			cfg.set("MeltaLia.Lobby2.Location.Yaw", yaw);
        		        			cfg.set("MeltaLia.Lobby2.Location.Pitch", pitch);
        		        			cfg.set("MeltaLia.Lobby2.Location.World", n);
        		            		cfg.set("MeltaLia.Lobby2.Location.X", x);
        				        	cfg.set("MeltaLia.Lobby2.Location.Y", y);
        				        	cfg.set("MeltaLia.Lobby2.Location.Z", z);
        				        	saveConfig();
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Lobby2.Messages.SetLobby"));
        				        	return true;
        		        	  	} else{
        		        	  		p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoPermissionsSet"));
        		        			return true;
        		        		}
        		            	}else{
        		            		sender.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Console"));
            		            	 return true;
        				}
        				} else 	if(args[1].equalsIgnoreCase("3")) {
        					if (p != null){
        						if (p.isOp()){
        							FileConfiguration cfg = getConfig();

        				        	String n = p.getWorld().getName();
        					        double x = p.getLocation().getX();
        					        double y = p.getLocation().getY();
        					        double z = p.getLocation().getZ();
        					        float yaw = p.getLocation().getYaw();
        					        float pitch = p.getLocation().getPitch();
        					        
        					        
        					        cfg.set("MeltaLia.Lobby3.Location.Yaw", yaw);
        			        		cfg.set("MeltaLia.Lobby3.Location.Pitch", pitch);
        				        	cfg.set("MeltaLia.Lobby3.Location.World", n);
        				        	cfg.set("MeltaLia.Lobby3.Location.X", x);
        				        	cfg.set("MeltaLia.Lobby3.Location.Y", y);
        				        	cfg.set("MeltaLia.Lobby3.Location.Z", z);
        				        saveConfig();
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage("                                                           ");
        		            		p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Lobby3.Messages.SetLobby"));
        					        return true;
        		            	}else{
        		            		p.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.NoPermissionsSet"));
        		        			return true;
        		        		}
        		            	} else {
        		            		sender.sendMessage(getConfig().getString("MeltaLia.Messages.Prefix") + getConfig().getString("MeltaLia.Messages.Console"));
        		            	 return true;
        				} 
        			} 
        		} 
		 }
        	
        	// Reached for unknown subcommands or targets, for example "/vip foo", "/vip enable 4"
        	// or "/vip setlobby 4" from an operator. Returning false makes Bukkit send the
        	// command's usage text.
        	return false;
        } 
}
