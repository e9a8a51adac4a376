// Stand-in for the Minecraft server that loads this plugin; not a real server. It loads the plugin from
// plugin.yml, enables it, and lets the one player named by its arguments type commands and actions;
// without a player, commands come from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private static final String ACTIONS = "Actions: /COMMAND [ARGS], use, put MATERIAL [AMOUNT], take SLOT, close, craft MATERIAL ..., place, drop, hold SLOT, show";
	public final JavaPlugin plugin;
	public final Player player;

	/** args: the player's name, then "op" and permissions; no player without them. */
	public StandInServer(String... args) throws ReflectiveOperationException {
		// Resets the Bukkit statics each time, so one JVM can start several servers; Bukkit itself
		// refuses to set its server twice.
		Bukkit.world = new World("world");
		Bukkit.pluginManager = new PluginManager();
		Bukkit.recipes.clear();
		Bukkit.commands.clear();
		List<String> rights = new ArrayList<>(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
		player = args.length == 0 ? null : new Player(args[0], rights.remove("op"), rights);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			Bukkit.commands.put(name + "", new Command(name + ""));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/** One line of the player's (or the console's): a command, or an action; what fails is printed and the server goes on. */
	public void input(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (line.startsWith("/")) {
				command(words);
			} else if (player != null) {
				act(words);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void command(String[] words) {
		String label = words[0].substring(1);
		Command command = Bukkit.getPluginCommand(label);
		CommandSender sender = player != null ? player : Bukkit.getConsoleSender();
		if (command == null) {
			System.out.println("Unknown command.");
		} else if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
			// Always sends "/label" on a false return and ignores any usage text in plugin.yml,
			// which Bukkit would send instead.
			sender.sendMessage("/" + label);
		}
	}

	private void act(String[] words) {
		Inventory open = player.getOpenInventory();
		ItemStack hand = player.getItemInHand();
		switch (words[0]) {
		case "use":
			PlayerInteractEvent interact = new PlayerInteractEvent(player, hand.getType() == Material.AIR ? null : hand);
			Bukkit.getPluginManager().callEvent(interact);
			System.out.println("use: item " + interact.useItemInHand() + ", block " + interact.useInteractedBlock() + ", view " + player.getOpenInventory().getTitle());
			break;
		case "put":
			// No click event fires here, so listeners never see items put in this way.
			open.addItem(new ItemStack(Material.matchMaterial(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
			System.out.println("put: done");
			break;
		case "take":
			int slot = Integer.parseInt(words[1]);
			InventoryClickEvent click = new InventoryClickEvent(player, open, open.getItem(slot));
			Bukkit.getPluginManager().callEvent(click);
			if (!click.isCancelled()) {
				open.setItem(slot, null);
				player.getInventory().addItem(click.getCurrentItem());
			}
			System.out.println("take: " + (click.isCancelled() ? "cancelled" : "done"));
			break;
		case "close":
			player.closeInventory();
			System.out.println("close: done");
			break;
		case "craft":
			craft(words);
			break;
		case "place":
			BlockPlaceEvent place = new BlockPlaceEvent(player, new Block(hand.getType()), hand);
			Bukkit.getPluginManager().callEvent(place);
			if (place.isCancelled() || !place.canBuild()) {
				System.out.println("place: not placed");
			} else {
				hand.setAmount(hand.getAmount() - 1);
				if (hand.getAmount() <= 0) {
					player.getInventory().setItem(player.getHeldSlot(), null);
				}
				System.out.println("place: placed " + hand.getType());
			}
			break;
		case "drop":
			// The despawn event fires right after the drop, with no PlayerDropItemEvent; a
			// Minecraft server fires that event on dropping and despawns items only minutes later.
			player.getInventory().setItem(player.getHeldSlot(), null);
			ItemDespawnEvent despawn = new ItemDespawnEvent(new Item(hand));
			Bukkit.getPluginManager().callEvent(despawn);
			System.out.println("drop: " + (despawn.isCancelled() ? "stays on the ground" : "despawned"));
			break;
		case "hold":
			player.setHeldSlot(Integer.parseInt(words[1]));
			break;
		case "show":
			show(open);
			if (open != player.getInventory()) {
				show(player.getInventory());
			}
			System.out.println("held slot: " + player.getHeldSlot());
			break;
		default:
			System.out.println(ACTIONS);
		}
	}

	/** A recipe whose ingredients are exactly these gives a copy of its result, unless CraftItemEvent is cancelled. */
	private void craft(String[] words) {
		for (ShapelessRecipe recipe : Bukkit.recipes) {
			List<Material> left = new ArrayList<>(recipe.getIngredients());
			boolean match = left.size() == words.length - 1;
			for (int i = 1; i < words.length; i++) {
				match &= left.remove(Material.matchMaterial(words[i]));
			}
			if (match) {
				ItemStack result = recipe.getResult();
				// No PrepareItemCraftEvent fires first, unlike a Minecraft server.
				CraftItemEvent event = new CraftItemEvent(player, result);
				Bukkit.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					player.getInventory().addItem(result);
				}
				System.out.println("craft: " + (event.isCancelled() ? "cancelled" : result));
				return;
			}
		}
		System.out.println("craft: no recipe");
	}

	private static void show(Inventory inventory) {
		System.out.println(inventory.getTitle() + " (" + inventory.getSize() + " slots)");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				System.out.println("  " + i + ": " + inventory.getItem(i));
			}
		}
	}

	/** Starts the server, hands each line of standard input to the player or the console, and stops at its end. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				server.input(line);
			}
		}
		server.stop();
	}
}
