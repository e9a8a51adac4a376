package fr.dratenex.elderbagpack.listener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered once by the plugin, so the openBags map below is shared by every player's events on
 * this instance.
 */
@SuppressWarnings("deprecation")
public class BagListener implements Listener {
	// The id of the bag each player has open, by player name.
	private final Map<String, String> openBags = new HashMap<String, String>();

	@EventHandler
	public void onOpen(InventoryOpenEvent e){
		if(e.getInventory() == null){
			return;
		}else{
			if(e.getInventory().getName() == null){
				return;
			}else{
				// Matches the titles built by onInteract, which all start with "§3Sac - ".
				if(e.getInventory().getName().startsWith("§3Sac")){
					try {
						// The bag id is read from the first lore line of the item in hand, so the
						// player must still be holding the bag when the inventory opens; it is kept
						// until the bag closes.
						String id = e.getPlayer().getItemInHand().getItemMeta().getLore().get(0);
						this.openBags.put(e.getPlayer().getName(), id);
						// Lore index 1 exists here because onInteract only opens a bag whose lore
						// has at least two lines.
						this.restore((Player)e.getPlayer(), e.getInventory(), id, e.getPlayer().getItemInHand().getItemMeta().getLore().get(1));
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		if(e.getInventory() == null){
			return;
		}else{
			if(e.getInventory().getName() == null){
				return;
			}else{
				if(e.getInventory().getName().startsWith("§3Sac")){
					ItemStack[] contents = e.getInventory().getContents();
					try {
						// Saves to the file of the bag that was opened, even if the held item
						// changed meanwhile.
						this.save(contents, (Player)e.getPlayer(), this.openBags.remove(e.getPlayer().getName()));
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	@EventHandler
	public void onClick(InventoryClickEvent e){
		// Locks every slot of a view whose title is "§a" followed by the clicker's own name,
		// whatever follows; bag titles start with "§3" and are not affected.
		if(e.getWhoClicked().getOpenInventory().getTitle().startsWith("§a" + e.getWhoClicked().getName())){
			e.setCancelled(true);
		}
	}
	
	/**
	 * Runs on every craft, not only bag recipes; the display-name check below decides whether
	 * anything happens, and the enchantment on the result tells the small bag from the large one.
	 */
	@EventHandler
	public void onCraft(CraftItemEvent e){
		ItemStack bagPack = new ItemStack(Material.SNOW_BLOCK);
		ItemMeta bagPackM = bagPack.getItemMeta();
		bagPackM.setDisplayName("§3Sac");
        bagPack.setItemMeta(bagPackM);
        
        ShapelessRecipe bga = new ShapelessRecipe(bagPack);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.LEATHER);
        bga.addIngredient(Material.IRON_BLOCK);
        bga.addIngredient(Material.CHEST);
		// Crafts whose result has no display name end here, so ordinary items get no id and no
		// file.
		if(!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName())return;
		// The crafter's name and a random int make the bag id and file name; a repeated int
		// makes two bags share one file.
		String r = e.getWhoClicked().getName() + new SecureRandom().nextInt();
		// Small bag: two lore lines, id and "§d[S]"; the large branch adds "§3GrosSac" as a third
		// line, and onInteract opens 27 slots for two lines and 54 for more.
		if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§3Sac") && !e.getCurrentItem().getItemMeta().hasEnchants()){
			ItemMeta meta = e.getCurrentItem().getItemMeta();
			meta.getItemFlags().clear();
            meta.setLore(Arrays.asList(new String[]{r, "§d[S]"})); 
            e.getCurrentItem().setItemMeta(meta);
            ((Player)e.getWhoClicked()).updateInventory();
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§3Sac") && e.getCurrentItem().getItemMeta().hasEnchants()){
			ItemMeta meta = e.getCurrentItem().getItemMeta();
			meta.getItemFlags().clear();
            meta.setLore(Arrays.asList(new String[]{r, "§d[S]", "§3GrosSac"})); 
            e.getCurrentItem().setItemMeta(meta);
            ((Player)e.getWhoClicked()).updateInventory();
		}
		File f = new File("plugins/ElderBagPack/PlayerBags", r + ".yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
		Date today1 = Calendar.getInstance().getTime();
        DateFormat tm = new SimpleDateFormat("HH:mm:ss"); 
	    String Time = tm.format(today1);
	       SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
	       String data = date.format(new Date());
	       c.set("bagpack.att.time", Time);
	       c.set("bagpack.att.date", data);
	       // The size label follows the enchantment just as the lore does: enchanted gives
	       // "GrosSac", otherwise "PetitSac".
	       c.set("bagpack.att.size", e.getCurrentItem().getItemMeta().hasEnchants() ? "GrosSac" : "PetitSac");
	       try {
			c.save(f);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Every file in the folder counts as one bag, and every non-null stored slot as one item: two
	 * files, one holding 3 filled slots of 27 and one never opened, give 2 bags and 3 items. A
	 * missing folder prints the no-bags message instead.
	 */
	@SuppressWarnings("unchecked")
	public static void printBagCount(boolean enabling){
		File bagDir = new File("plugins/ElderBagPack/PlayerBags");
		int bagCount = 0;
		int itemCount = 0;
		if (bagDir.exists()){
			for (File bagFile : bagDir.listFiles()){
				YamlConfiguration c = YamlConfiguration.loadConfiguration(bagFile);
				List<ItemStack> contents = (List<ItemStack>) c.get("inventory.content");
				// bags that were never opened have no stored content yet
				if (contents != null) {
					for (ItemStack item : contents) {
						if (item != null) itemCount++;
					}
				}
				bagCount++;
			}
	        if (enabling)
	            Bukkit.getConsoleSender().sendMessage("§6[BagPacks] C etait les BagPacks de " + bagCount + " Les joueurs charges d un total de" + itemCount + " Items!");
	        else
	            Bukkit.getConsoleSender().sendMessage("§6[BagPacks] C etait les BagPacks de " + bagCount + " Les joueurs charges d un total de " + itemCount + " Items!");
		}else {
			Bukkit.getConsoleSender().sendMessage("§6[BagPacks] Aucun BagPacks n a ete cree!");
		}
	}
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		this.getAllBacksFrom(e.getPlayer());
		if(e.getBlock() == null)return;
		if(e.getItemInHand() == null)return;
		if(e.getItemInHand().hasItemMeta() && e.getItemInHand().getItemMeta().hasLore() && e.getItemInHand().getItemMeta().getLore().size() > 1 && (e.getItemInHand().getItemMeta().getLore().get(1).equals("§d[S]") || e.getItemInHand().getItemMeta().getLore().get(1).equals("§d[C]"))){
			e.setCancelled(true);
			e.setBuild(false);
		}
	}
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		boolean isPlayer = e.getEntity() instanceof Player;
	}
	@EventHandler
	public void onDeath(EntityDeathEvent e){
		boolean isPlayer = e.getEntity() instanceof Player;
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		if(e.getItem() != null){
			if(e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasLore() && e.getItem().getItemMeta().getLore().size() > 1 && (e.getItem().getItemMeta().getLore().get(1).equals("§d[S]") || e.getItem().getItemMeta().getLore().get(1).equals("§d[C]"))){
				// Exactly two lore lines mean a small bag and a 27-slot chest inventory; three
				// lines, as large crafted bags and bget bags have, give 54 slots.
				if(e.getItem().getItemMeta().getLore().size() == 2){
					// The name part comes from the bag's file, e.g. "§3Sac - §c=" for an unnamed
					// bag, and the "§3Sac" prefix is what onOpen and onClose look for.
					Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST, "§3Sac - " + this.getName(e.getPlayer().getName(), e.getItem().getItemMeta().getLore().get(0)));
					e.getPlayer().openInventory(inv);
					// Denying item use and block use stops the right-click from placing the snow
					// block or acting on the clicked block.
					e.setUseItemInHand(Event.Result.DENY);
					e.setUseInteractedBlock(Event.Result.DENY);
					e.setCancelled(true);
				}else{
					Inventory inv = Bukkit.createInventory(null, 54, "§3Sac - " + this.getName(e.getPlayer().getName(), e.getItem().getItemMeta().getLore().get(0)));
					e.getPlayer().openInventory(inv);
					e.setUseItemInHand(Event.Result.DENY);
					e.setUseInteractedBlock(Event.Result.DENY);
					e.setCancelled(true);
				}
			}else{
				return;
			}
		}else{
			return;
		}
	}
	@EventHandler
	public void onDespawn(ItemDespawnEvent e){
		// Dropped bags carrying either tag are kept from despawning, so the item holding the id
		// stays in the world.
		if(e.getEntity() instanceof Item){
			ItemStack stack = e.getEntity().getItemStack();
			if(stack.hasItemMeta() && stack.getItemMeta().hasLore() && stack.getItemMeta().getLore().size() > 1 && (stack.getItemMeta().getLore().get(1).equals("§d[S]") || stack.getItemMeta().getLore().get(1).equals("§d[C]"))){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onClicek(InventoryClickEvent e){
	}
	
	
	/**
	 * Loads the file first so keys such as bagpack.att and bagpack.name survive; only
	 * inventory.content is replaced, with the full slot array including empty slots.
	 */
	public void save(ItemStack[] contents, Player p, String s) throws IOException {
		File f = new File("plugins/ElderBagPack/PlayerBags", s + ".yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
		if(c != null){
			c.set("inventory.content", contents);
			c.save(f);
		}
		
	}
	
	public void getAllBacksFrom(Player p){
	}
	/**
	 * A name stored with & colour codes is converted, so "&aTrip" becomes "§aTrip".
	 */
	public String getName(String player, String ID)
	  {
		// The id begins with the owner's name and names the bag's file; an unnamed bag gives "§c=".
		File f = new File("plugins/ElderBagPack/PlayerBags", ID + ".yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
	    String s2;
	    if (c.getString("bagpack.name") != null)
	    {
	      String s = c.getString("bagpack.name");
	      s2 = ChatColor.translateAlternateColorCodes('&', s);
	    } else {
	      s2 = "§c=";
	    }
	    return s2;
	  }
	
	/**
	 * Does nothing when the file or its inventory.content key is missing, leaving the new
	 * inventory empty; otherwise the stored list is copied in slot order, so items reappear where
	 * they were left.
	 */
	@SuppressWarnings("unchecked")
	public void restore(Player p, Inventory inv, String id, String kind) throws IOException {
			File file = new File("plugins/ElderBagPack/PlayerBags", id + ".yml");
			if (file.exists()) {
				YamlConfiguration c = YamlConfiguration.loadConfiguration(file);
				if (c.get("inventory.content") != null) {
					List<ItemStack> contents = (List<ItemStack>) c.get("inventory.content");
					ItemStack[] storeD = contents.toArray(new ItemStack[0]);
					inv.setContents(storeD);
				}
			}
	}
}
