/*
 * Handles the bget command: a player with the Simplebags.get permission, or an operator, receives
 * a large bag, and a file for its id is created with the same time, date and size keys a crafted
 * bag gets.
 */
package fr.dratenex.elderbagpack.listener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.security.SecureRandom;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Bget implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player can get a bag; any other sender is refused.
		if (!(sender instanceof Player)) return false;
		Player p = (Player)sender;
		// §3Sac
		ItemStack bagPack = new ItemStack(Material.SNOW_BLOCK);
		ItemMeta bagPackM = bagPack.getItemMeta();
		bagPackM.setDisplayName("§3Sac");
		// The enchantment and the three-line lore make this a large bag, so onInteract opens 54
		// slots for it.
		bagPackM.addEnchant(Enchantment.DURABILITY, 1, true);
		// The "§d[C]" lore tag marks a bag given by the command, and onInteract and onDespawn accept it
		// just as they accept crafted bags.
		bagPackM.setLore(Arrays.asList(new String[]{p.getName() + new SecureRandom().nextInt(), "§d[C]", "§3GrosSac"}));
        bagPack.setItemMeta(bagPackM);
		// The bag is built first but handed over only after this check; returning false on refusal
		// also lets Bukkit show the command's usage text.
		if(p.hasPermission("Simplebags.get") || p.isOp()){
			p.getInventory().addItem(bagPack);
			p.updateInventory();
		}else{
			p.sendMessage("§6[ElderSac]" + " " + "§2" +"You dont have enough persmission!" + " " + "§6" + "[simplebags.get]");
			return false;
		}
		File f = new File("plugins/ElderBagPack/PlayerBags", bagPack.getItemMeta().getLore().get(0) + ".yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
		Date today1 = Calendar.getInstance().getTime();
        DateFormat tm = new SimpleDateFormat("HH:mm:ss"); 
	    String Time = tm.format(today1);
	       SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
	       String data = date.format(new Date());
	       c.set("bagpack.att.time", Time);
	       c.set("bagpack.att.date", data);
	       c.set("bagpack.att.size", "GrosSac");
	       try {
			c.save(f);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return true;
	}

}
