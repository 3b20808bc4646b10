// Stand-in for a Minecraft server: loads the plug-in that plugin.yml on the classpath names, enables it, then turns
// player actions, read one a line, into the events and commands a server would, printing what players see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final Server server = new Server();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Block> blocks = new HashMap<>();
	private final CommandSender console = message -> System.out.println("console chat: " + message);

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	/** Loads and enables the plug-in with its data folder under pluginsFolder, then plays the lines of in. */
	public static void run(File pluginsFolder, BufferedReader in) throws Exception {
		new StandInServer().start(pluginsFolder, in);
	}

	private void start(File pluginsFolder, BufferedReader in) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Bukkit.setServer(server);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(server, new File(pluginsFolder, (String) description.get("name")));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			server.commands.put((String) name, new PluginCommand((String) name, plugin));
		}
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null;) {
			try {
				act(line.trim().split(" +"));
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
	}

	private void act(String[] words) {
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "join":
			player = new Player(words[1], server, new Location(server.getWorld("world"), 0, 64, 0, 0, 0));
			players.put(words[1], player);
			fire(player, new PlayerJoinEvent(player));
			break;
		case "op":
			player.setOp(true);
			break;
		case "perm":
			player.permissions.add(words[2]);
			break;
		case "move":
			player.location = new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
			break;
		case "cmd":
			if (!fire(player, new PlayerCommandPreprocessEvent(player)).isCancelled()) {
				dispatch(player, Arrays.copyOfRange(words, 2, words.length));
			}
			break;
		case "console":
			dispatch(console, Arrays.copyOfRange(words, 1, words.length));
			break;
		case "use":
			ItemStack held = player.getInventory().getItem(Integer.parseInt(words[2]));
			fire(player, new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held, null));
			break;
		case "click":
			Inventory open = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
			int slot = Integer.parseInt(words[2]);
			fire(player, new InventoryClickEvent(player, open, slot == -999 ? null : open.getItem(slot)));
			break;
		case "sign":
			String[] lines = Arrays.copyOf(String.join(" ", Arrays.copyOfRange(words, 5, words.length)).split("\\|", -1), 4);
			for (int i = 0; i < lines.length; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			if (!fire(player, new SignChangeEvent(player, lines)).isCancelled()) {
				blocks.put(position(words), new Block(new Sign(lines)));
				System.out.println("sign at " + position(words) + ": " + String.join("|", lines));
			}
			break;
		case "rightclick":
			Block block = blocks.getOrDefault(position(words), new Block(new BlockState()));
			fire(player, new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, block));
			break;
		case "drop":
			int index = Integer.parseInt(words[2]);
			Item drop = new Item(player.getInventory().getItem(index));
			player.getInventory().setItem(index, null);
			if (fire(player, new PlayerDropItemEvent(player, drop)).isCancelled()) {
				player.getInventory().setItem(index, drop.getItemStack());
			} else {
				System.out.println(player.getName() + " drops: " + drop.getItemStack());
			}
			break;
		case "quit":
			// The player stays in the players map after quitting, so later lines can still act for
			// it, unlike a real server.
			fire(player, new PlayerQuitEvent(player));
			break;
		case "inv":
			System.out.println(player.getName() + " inventory\n" + player.getInventory());
			break;
		case "":
			break;
		default:
			System.out.println("unknown: " + String.join(" ", words));
		}
	}

	private static String position(String[] words) {
		return Integer.parseInt(words[2]) + " " + Integer.parseInt(words[3]) + " " + Integer.parseInt(words[4]);
	}

	private <E extends Event> E fire(Player player, E event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			System.out.println(player.getName() + " cancelled: " + event.getClass().getSimpleName());
		}
		return event;
	}

	private void dispatch(CommandSender sender, String[] command) {
		PluginCommand pluginCommand = server.getPluginCommand(command[0].toLowerCase());
		if (pluginCommand == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			// A false result from the executor is ignored here; a Bukkit server would send the
			// command's usage message.
			pluginCommand.execute(sender, command[0], Arrays.copyOfRange(command, 1, command.length));
		}
	}
}
