/*
 * Renames the held bag item and saves the new name, taken from the first argument only, to
 * bagpack.name in the bag's YAML file. An item counts as a bag when its second lore line is
 * "§d[S]" or "§d[C]", and its first lore line is the file's base name.
 */
package fr.dratenex.elderbagpack.listener;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;

public class Brename implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) return false;
		Player p = (Player) sender;
		if (args.length >= 1) {
			// The size check comes first so that get(1) cannot fail on one-line lore.
			if (p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasLore() && p.getItemInHand().getItemMeta().getLore().size() > 1
					&& (p.getItemInHand().getItemMeta().getLore().get(1).equals("§d[S]") || p.getItemInHand().getItemMeta().getLore().get(1).equals("§d[C]"))) {
				if (p.hasPermission("simplebags.rename")) {
					ItemMeta m = p.getItemInHand().getItemMeta();
					m.setDisplayName(ChatColor.translateAlternateColorCodes('&', args[0]));
					p.getItemInHand().setItemMeta(m);
					p.sendMessage("§6[SimpleBags] §2Your BagPack is successfuly renamed to §e\""+ChatColor.translateAlternateColorCodes('&', args[0])+"\"");
					
					File f = new File("plugins/ElderBagPack/PlayerBags" , m.getLore().get(0) + ".yml");
					YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
					// The name is stored untranslated, and the overview command translates the &
					// codes when it shows it.
					c.set("bagpack.name", args[0]);
					try {
						// A failed save is only printed, and the item keeps its new name anyway.
						c.save(f);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				
			}
		} else {
			p.sendMessage("§6[ElderSac] §2Wrong Arguments §e[/brename {name}]");
		}

		return true;
	}
}
