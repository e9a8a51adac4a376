/*
 * Lists one player's bag files and shows each as an item in an inventory view. A name argument
 * selects another player's bags and needs simplebags.manage.other; with no argument the sender's
 * own name is used. Files in plugins/ElderBagPack/PlayerBags are matched by name prefix. Each
 * file's YAML is read, and a snow block item gets the stored name as its display name and the
 * file's path, time, date and size as lore. The accepted field is zeroed before each listFiles
 * call and counted up by the filename filter.
 */
package fr.dratenex.elderbagpack.listener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Bmanage implements CommandExecutor {
	/**
	 * Count of names the last filter run accepted. It is shared across calls of this executor and
	 * read only right after its own listFiles call.
	 */
	int accepted = 0;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player can see the overview; any other sender is refused.
		if (!(sender instanceof Player)) return false;
		Player p = (Player) sender;
		if (args.length >= 1) {
			if (p.hasPermission("simplebags.manage.other")) {
				File folder = new File("plugins/ElderBagPack/PlayerBags");
				File[] files;
				accepted = 0;
				files = folder.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						// Matching is by prefix, so an argument "Ste" also accepts files starting
						// with "Steve" or "Stephan".
						if (name.startsWith(args[0])) {
							accepted++;
							return true;
						} else
							return false;
					}
				});
				// This is the same as the files array being non-empty, since the filter counts
				// exactly the names it accepts.
				if (accepted > 0) { // contains any file
					// 27 slots make three rows, and addItem leaves out any bag items past the
					// 27th.
					Inventory inventory = Bukkit.createInventory(null, 27, "§a" + args[0] + " §3Sacs§r");
					YamlConfiguration config;
					ItemStack bagPack;
					ItemMeta bagPackM;
					String displayName;
					String size;
					String time;
					String date;
					for (File file : files) {
						config = YamlConfiguration.loadConfiguration(file); // Get file and YamlConfiguration
						bagPack = new ItemStack(Material.SNOW_BLOCK);
						bagPackM = bagPack.getItemMeta();
						// Fallback display name for bags whose file has no bagpack.name.
						displayName = "§c=";
						if (config.getString("bagpack.name") != null)
							displayName = config.getString("bagpack.name");
						size = config.getString("bagpack.att.size");
						time = config.getString("bagpack.att.time");
						date = config.getString("bagpack.att.date");
						// Stored names keep & colour codes, so "&aTools" is shown here as a green
						// "Tools".
						bagPackM.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
						// Missing attributes print as "null".
						bagPackM.setLore(Arrays.asList("Path: " + file.getPath(), "Time: " + time, "Date: " + date, "Size: " + size));
						bagPack.setItemMeta(bagPackM);
						inventory.addItem(bagPack);
					}
					p.openInventory(inventory);
				} else {
					p.sendMessage("§6[ElderSac] §2This Player dont has BagPacks!");
				}
			} else {
				p.sendMessage("§6[ElderSac] §2You dont have enough persmission! §6[simplebags.manage.other]");
			}
		} else {
			if (args.length == 0) {
				File folder = new File("plugins/ElderBagPack/PlayerBags");
				File[] files;
				accepted = 0;
				files = folder.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						// Same prefix match as above, against the sender's own name.
						if (name.startsWith(p.getName())) {
							accepted++;
							return true;
						} else
							return false;
					}
				});
				if (accepted > 0) { // contains any file
					Inventory inventory = Bukkit.createInventory(null, 27, "§a"+p.getName()+" §3Sacs§r");
					YamlConfiguration config;
					ItemStack bagPack;
					ItemMeta bagPackM;
					String displayName;
					String size;
					String time;
					String date;
					for (File file : files) {
						config = YamlConfiguration.loadConfiguration(file); // Get file and YamlConfiguration
						bagPack = new ItemStack(Material.SNOW_BLOCK);
						bagPackM = bagPack.getItemMeta();
						displayName = "§c=";
						if (config.getString("bagpack.name") != null)
							displayName = config.getString("bagpack.name");
						size = config.getString("bagpack.att.size");
						time = config.getString("bagpack.att.time");
						date = config.getString("bagpack.att.date");
						bagPackM.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
						bagPackM.setLore(Arrays.asList("Path: " + file.getPath(), "Time: " + time, "Date: " + date, "Size: " + size));
						bagPack.setItemMeta(bagPackM);
						inventory.addItem(bagPack);
					}
					p.openInventory(inventory);
				} else {
					p.sendMessage("§6[ElderSac] §2You dont have BagPacks!");

				}
			} else {
				p.sendMessage("§6[ElderSac] §2Wrong Arguments §e[/bmanage {name}]");
			}
		}
		return true;
	}
}
