/*
 * Starts and stops the bag plugin on the server. On enable it logs a console line, sets the world
 * named "world" to peaceful, registers one BagListener, prints the stored bag count, then
 * registers the two bag recipes and the four command executors. recipes() builds a small and a
 * large bag, both SNOW_BLOCK items named "§3Sac", the large one carrying an enchantment. It takes
 * their shapeless ingredients from plugins/ElderBagPack/config.yml, and writes a default file
 * first when that file is absent. On disable it logs again and prints the count once more.
 */
package fr.dratenex.elderbagpack;

import fr.dratenex.elderbagpack.commands.Info;
import fr.dratenex.elderbagpack.listener.BagListener;
import fr.dratenex.elderbagpack.listener.Bget;
import fr.dratenex.elderbagpack.listener.Bmanage;
import fr.dratenex.elderbagpack.listener.Brename;
import fr.dratenex.elderbagpack.util.Glow;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class BagPack extends JavaPlugin {
	public static Glow ench = new Glow(69);

	@SuppressWarnings("deprecation")
	public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("§3[BagPacks] Le plugin a start.");
        // getWorld returns null when no world has this name, so the server must have a world
        // called "world"; other worlds keep their difficulty.
        Bukkit.getWorld("world").setDifficulty(Difficulty.PEACEFUL);
        
        
    	// This single instance holds the open-bag map for all players.
    	Bukkit.getPluginManager().registerEvents(new BagListener(), this);  

        // Passing true only picks which console summary printBagCount prints; both branches count the
        // same bags and items.
        BagListener.printBagCount(true);
        recipes();
    	cmds();
	}

	/**
	 * Each name must be declared in the plugin's plugin.yml, since getCommand returns null for an
	 * undeclared command.
	 */
	private void cmds() {
		this.getCommand("binfo").setExecutor(new Info());
		this.getCommand("bget").setExecutor(new Bget());
		this.getCommand("brename").setExecutor(new Brename());
		this.getCommand("bmanage").setExecutor(new Bmanage());
	}

	/**
	 * Builds the small recipe bga and the large recipe bga1, either from the config file or from
	 * defaults. Each config slot is one ingredient, so a full set of nine fills the crafting grid.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	private void recipes(){
		ItemStack bagPack = new ItemStack(Material.SNOW_BLOCK);
		ItemMeta bagPackM = bagPack.getItemMeta();
		bagPackM.setDisplayName("§3Sac");
        bagPack.setItemMeta(bagPackM);
        
		ItemStack bagPack1 = new ItemStack(Material.SNOW_BLOCK);
		ItemMeta bagPackM1 = bagPack1.getItemMeta();
		bagPackM1.setDisplayName("§3Sac");
		// The enchantment is what marks this result as the large bag; BagListener.onCraft checks
		// hasEnchants to choose the three-line lore.
		bagPackM1.addEnchant(Enchantment.DURABILITY, 1, true);
        bagPack1.setItemMeta(bagPackM1);
        
        ShapelessRecipe bga1 = new ShapelessRecipe(bagPack1);
        ShapelessRecipe bga = new ShapelessRecipe(bagPack);
        // A relative path, resolved against the server's working directory.
        File f = new File("plugins/ElderBagPack/config.yml");
        if(f.exists()){
        	YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        	// Appending "" turns a missing key into the text "null" instead of failing here;
        	// matchMaterial ignores case, so the default "Iron_Block" resolves to IRON_BLOCK.
        	Material m1 = Material.matchMaterial(c.get("Material.1") + "");
        	Material m2 = Material.matchMaterial(c.get("Material.2") + "");
        	Material m3 = Material.matchMaterial(c.get("Material.3") + "");
        	Material m4 = Material.matchMaterial(c.get("Material.4") + "");
        	Material m5 = Material.matchMaterial(c.get("Material.5") + "");
        	Material m6 = Material.matchMaterial(c.get("Material.6") + "");
        	Material m7 = Material.matchMaterial(c.get("Material.7") + "");
        	Material m8 = Material.matchMaterial(c.get("Material.8") + "");
        	Material m9 = Material.matchMaterial(c.get("Material.9") + "");
        	// A slot whose value is exactly "Air" (case matters) adds nothing, so a recipe can
        	// have fewer than nine ingredients; with Material.8 and Material.9 set to "Air" it
        	// takes seven.
        	if(!c.get("Material.1").equals("Air")){
        		bga.addIngredient(m1);
        	}
        	if(!c.get("Material.2").equals("Air")){
        		bga.addIngredient(m2);
        	}
        	if(!c.get("Material.3").equals("Air")){
        		bga.addIngredient(m3);
        	}
        	if(!c.get("Material.4").equals("Air")){
        		bga.addIngredient(m4);
        	}if(!c.get("Material.5").equals("Air")){
        		bga.addIngredient(m5);
        	}
        	if(!c.get("Material.6").equals("Air")){
        		bga.addIngredient(m6);
        	}
        	if(!c.get("Material.7").equals("Air")){
        		bga.addIngredient(m7);
        	}
        	if(!c.get("Material.8").equals("Air")){
        		bga.addIngredient(m8);
        	}
        	if(!c.get("Material.9").equals("Air")){
        		bga.addIngredient(m9);
        	}
        	
        	Material m11 = Material.matchMaterial(c.get("MaterialDouble.1")+"");
        	Material m21 = Material.matchMaterial(c.get("MaterialDouble.2")+"");
        	Material m31 = Material.matchMaterial(c.get("MaterialDouble.3")+"");
        	Material m41 = Material.matchMaterial(c.get("MaterialDouble.4")+"");
        	Material m51 = Material.matchMaterial(c.get("MaterialDouble.5")+"");
        	Material m61 = Material.matchMaterial(c.get("MaterialDouble.6")+"");
        	Material m71 = Material.matchMaterial(c.get("MaterialDouble.7")+"");
        	Material m81 = Material.matchMaterial(c.get("MaterialDouble.8")+"");
        	Material m91 = Material.matchMaterial(c.get("MaterialDouble.9")+"");
        	
        	if(!c.get("MaterialDouble.1").equals("Air")){
        		// Only slot 1 understands the word "BagPack", which means a chest here; the
        		// default large recipe is thus one chest, one diamond and seven leather.
        		if(c.get("MaterialDouble.1").equals("BagPack")){
        			bga1.addIngredient(Material.CHEST);
        		}else{
        			bga1.addIngredient(m11);
        		}
        	}
        	if(!c.get("MaterialDouble.2").equals("Air")){
        		bga1.addIngredient(m21);
        	}
        	if(!c.get("MaterialDouble.3").equals("Air")){
        		bga1.addIngredient(m31);
        	}
        	if(!c.get("MaterialDouble.4").equals("Air")){
        		bga1.addIngredient(m41);
        	}
        	if(!c.get("MaterialDouble.5").equals("Air")){
        		bga1.addIngredient(m51);
        	}
        	if(!c.get("MaterialDouble.6").equals("Air")){
        		bga1.addIngredient(m61);
        	}
        	if(!c.get("MaterialDouble.7").equals("Air")){
        		bga1.addIngredient(m71);
        	}
        	if(!c.get("MaterialDouble.8").equals("Air")){
        		bga1.addIngredient(m81);
        	}
        	if(!c.get("MaterialDouble.9").equals("Air")){
        		bga1.addIngredient(m91);
        	}
        	
        }else{
        	// The missing file is created on a separate thread; both blocks below call join first,
        	// so the defaults are loaded and written only after createNewFile has returned.
        	Thread t = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						f.createNewFile();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			});
        	t.start();
        	try{
        		t.join();
        		// Loading the new empty file yields an empty configuration, which receives the
        		// default small-bag slots and is saved.
        		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        		c.set("Material.1", "Leather");
        		c.set("Material.2", "Leather");
        		c.set("Material.3", "Leather");
        		c.set("Material.4", "Leather");
        		c.set("Material.5", "Leather");
        		c.set("Material.6", "Leather");
        		c.set("Material.7", "Leather");
        		c.set("Material.8", "Iron_Block");
        		c.set("Material.9", "Chest");
        		c.save(f);
        		
        		// These ingredients mirror the values just written, so the first start builds the
        		// same recipe that later starts read from the file.
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.LEATHER);
        		bga.addIngredient(Material.IRON_BLOCK);
        		bga.addIngredient(Material.CHEST);
        	}catch(IOException ex){
        		// If saving fails, none of the nine small-bag ingredients are added, because they
        		// follow the save.
        		ex.printStackTrace();
        	}catch(InterruptedException ex){
        		ex.printStackTrace();
        	}
        	try{
        		// The thread has already ended, so this join returns at once; reloading reads back
        		// the Material entries just saved, so the second save keeps them beside the
        		// MaterialDouble entries.
        		t.join();
        		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
             	c.set("MaterialDouble.1", "BagPack");
             	c.set("MaterialDouble.2", "Diamond");
             	c.set("MaterialDouble.3", "Leather");
             	c.set("MaterialDouble.4", "Leather");
             	c.set("MaterialDouble.5", "Leather");
             	c.set("MaterialDouble.6", "Leather");
             	c.set("MaterialDouble.7", "Leather");
             	c.set("MaterialDouble.8", "Leather");
             	c.set("MaterialDouble.9", "Leather");
             	c.save(f);
             	
             	// CHEST is what the read branch adds for the "BagPack" word in MaterialDouble.1,
             	// so both branches agree.
             	bga1.addIngredient(Material.CHEST);
             	bga1.addIngredient(Material.DIAMOND);
             	bga1.addIngredient(Material.LEATHER);
             	bga1.addIngredient(Material.LEATHER);
             	bga1.addIngredient(Material.LEATHER);
             	bga1.addIngredient(Material.LEATHER);
             	bga1.addIngredient(Material.LEATHER);
             	bga1.addIngredient(Material.LEATHER);
             	bga1.addIngredient(Material.LEATHER);
        	}catch(IOException ex){
        		ex.printStackTrace();
        	}catch(InterruptedException ex){
        		ex.printStackTrace();
        	}
        }
        // Both recipes are registered on every enable, whichever branch filled them.
        Bukkit.addRecipe(bga);
        Bukkit.addRecipe(bga1);
	}
	
	

	/**
	 * Logs a stop line and prints the bag and item totals once more.
	 */
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§3[BagPacks] Le plugin est stop.");
        BagListener.printBagCount(false);
	}
}
