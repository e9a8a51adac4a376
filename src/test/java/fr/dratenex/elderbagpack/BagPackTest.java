/*
 * Runs the plugin end to end through a StandInServer. Before each test, the plugins folder is
 * deleted and System.out is redirected into a buffer. play() starts a server for a player spec and
 * feeds it command and action lines. The assertions read the printed text, the player's inventory
 * and open view, the recipes, and the YAML files under plugins/ElderBagPack. play() must run
 * before in(), stop() or slot(), since they all use the server field it sets. A second play() in
 * one test starts a new server but leaves the saved files on disk, so bags from an earlier player
 * stay visible.
 */
package fr.dratenex.elderbagpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import fr.dratenex.elderbagpack.listener.BagListener;

/** Runs the plugin as the stand-in server loads it from plugin.yml, in a working folder under target/. */
public class BagPackTest {
	/**
	 * Folder with one YAML file per bag, named after the bag's id, which is its first lore line.
	 */
	private static final File BAGS = new File("plugins/ElderBagPack/PlayerBags");
	/**
	 * Craft lines whose ingredients match the default small and large recipes: seven leather with
	 * an iron block and a chest, or a chest, a diamond and seven leather; craft matches them in
	 * any order.
	 */
	private static final String SMALL = "craft leather leather leather leather leather leather leather iron_block chest";
	private static final String LARGE = "craft chest diamond leather leather leather leather leather leather leather";
	/**
	 * Collects everything printed during a test, player and console messages included; in() drains
	 * it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private StandInServer server;

	@Before
	public void clean() throws Exception {
		// Removes config.yml and every saved bag so each test starts as a first start;
		// firstStartWritesDefaultRecipes relies on this.
		delete(new File("plugins"));
		// Encodes as UTF-8 so the § colour marks survive; in() decodes with the same charset.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/**
	 * Deletes depth first; listFiles gives null for a plain file or a missing path, which ends the
	 * loop, and failed deletes are ignored.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	/** Starts a server with this player, then feeds it the lines; gives what was printed meanwhile. */
	private String play(String player, String... lines) throws Exception {
		// An empty player string gives a server with no player, so commands come from the console.
		// Otherwise "Alex op perm" splits into the name, the op flag and the permissions.
		server = new StandInServer(player.isEmpty() ? new String[0] : player.split(" "));
		return in(lines);
	}

	/** Feeds the lines to the player; gives what was printed since the last call. */
	private String in(String... lines) {
		for (String line : lines) {
			server.input(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Resetting here makes each call return only the output printed since the previous call.
		out.reset();
		return printed;
	}

	private String stop() {
		// Runs the plugin's disable step and returns what it printed.
		server.stop();
		return in();
	}

	private ItemMeta slot(int i) {
		// The slot must hold an item; an empty slot gives null and the getItemMeta call fails.
		return server.player.getInventory().getItem(i).getItemMeta();
	}

	private static YamlConfiguration bag(String id) {
		// A bag that was never saved reads as an empty configuration, so its getters give null.
		return YamlConfiguration.loadConfiguration(new File(BAGS, id + ".yml"));
	}

	private static List<Material> ingredients(int recipe) {
		// Recipes keep the order in which they were added: index 0 is the small bag and index 1
		// the large one.
		return Bukkit.getRecipes().get(recipe).getIngredients();
	}

	/**
	 * For example, of(CHEST, LEATHER, 7) gives CHEST followed by seven LEATHER, eight entries in
	 * all.
	 */
	private static List<Material> of(Material first, Material rest, int times) {
		List<Material> list = new ArrayList<>(Collections.nCopies(times, rest));
		list.add(0, first);
		return list;
	}

	@Test
	public void enableSetsUpWorldListenerRecipesAndCommands() throws Exception {
		String log = play("");
		assertTrue(log.contains("§3[BagPacks] Le plugin a start."));
		assertEquals(Difficulty.PEACEFUL, Bukkit.getWorld("world").getDifficulty());
		// The plugin must register BagListener as its first listener.
		assertTrue(Bukkit.getPluginManager().getListeners().get(0) instanceof BagListener);
		assertTrue(log.contains("§6[BagPacks] Aucun BagPacks n a ete cree!"));
		assertEquals(2, Bukkit.getRecipes().size());
		for (String command : new String[] { "binfo", "bget", "brename", "bmanage" }) {
			// Each command declared in plugin.yml needs an executor set during enable, or input()
			// would fail on it.
			assertNotNull(server.plugin.getCommand(command).getExecutor());
		}
	}

	@Test
	public void firstStartWritesDefaultRecipes() throws Exception {
		play("");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File("plugins/ElderBagPack/config.yml"));
		// The config holds nine numbered keys per recipe; the large recipe's key 1 reads BagPack,
		// while that recipe's first ingredient is a CHEST.
		assertEquals("Iron_Block", c.get("Material.8"));
		assertEquals("BagPack", c.get("MaterialDouble.1"));
		List<Material> small = of(Material.LEATHER, Material.LEATHER, 6);
		small.addAll(Arrays.asList(Material.IRON_BLOCK, Material.CHEST));
		assertEquals(small, ingredients(0));
		List<Material> large = of(Material.CHEST, Material.LEATHER, 7);
		// Inserting at index 1 gives CHEST, DIAMOND and then seven LEATHER, nine in all.
		large.add(1, Material.DIAMOND);
		assertEquals(large, ingredients(1));
	}

	@Test
	public void laterStartFollowsEditedConfig() throws Exception {
		// Writes a config whose small recipe is Air followed by eight Stone, and whose large
		// recipe is BagPack followed by eight lower-case dirt.
		StringBuilder yml = new StringBuilder("Material:\n");
		for (int i = 1; i <= 9; i++) {
			yml.append("  ").append(i).append(i == 1 ? ": Air\n" : ": Stone\n");
		}
		yml.append("MaterialDouble:\n");
		for (int i = 1; i <= 9; i++) {
			yml.append("  ").append(i).append(i == 1 ? ": BagPack\n" : ": dirt\n");
		}
		new File("plugins/ElderBagPack").mkdirs();
		Files.write(new File("plugins/ElderBagPack/config.yml").toPath(), yml.toString().getBytes(StandardCharsets.UTF_8));
		play("");
		// The Air entry leaves no ingredient, so only the eight stones remain.
		assertEquals(Collections.nCopies(8, Material.STONE), ingredients(0));
		// BagPack again becomes a CHEST, and the lower-case "dirt" still resolves to DIRT.
		assertEquals(of(Material.CHEST, Material.DIRT, 8), ingredients(1));
	}

	@Test
	public void disablePrintsStopAndSummary() throws Exception {
		// An op has every permission, so /bget gives one bag; the summary then reports 1 bag
		// holding 0 items.
		play("Alex op", "/bget");
		String log = stop();
		assertTrue(log.contains("§3[BagPacks] Le plugin est stop."));
		assertTrue(log.contains("C etait les BagPacks de 1 Les joueurs charges d un total de 0 Items!"));
	}

	@Test
	public void binfoSendsInfo() throws Exception {
		String log = play("Alex", "/binfo");
		assertTrue(log.contains("ElderBagPack by devuser"));
		// The executor must return true, since a false return makes the server echo "/binfo" as
		// usage.
		assertFalse(log.contains("/binfo"));
		// The same info also reaches the console sender when there is no player.
		assertTrue(play("", "/binfo").contains("ElderBagPack by devuser"));
	}

	@Test
	public void bgetGivesLargeBagOnlyWithPermission() throws Exception {
		play("Alex simplebags.get", "/bget");
		ItemMeta meta = slot(0);
		String id = meta.getLore().get(0);
		assertTrue(id.startsWith("Alex"));
		// A bag from /bget carries three lore lines: its id, "§d[C]" and its size.
		assertEquals(Arrays.asList(id, "§d[C]", "§3GrosSac"), meta.getLore());
		assertEquals("§3Sac", meta.getDisplayName());
		assertTrue(meta.hasEnchants());
		YamlConfiguration c = bag(id);
		assertEquals("GrosSac", c.getString("bagpack.att.size"));
		assertNotNull(c.getString("bagpack.att.time"));
		assertNotNull(c.getString("bagpack.att.date"));

		// Bob lacks simplebags.get, so he gets only the refusal, no item and no new file; the one
		// file left is Alex's from the first play call.
		assertTrue(play("Bob", "/bget").contains("You dont have enough persmission!"));
		assertNull(server.player.getInventory().getItem(0));
		assertEquals(1, BAGS.list().length);
	}

	@Test
	public void brenameNamesHeldBag() throws Exception {
		// The first rename turns "&bMon" into "§bMon" on the item but keeps the raw text in the
		// bag file. The second rename, with no argument, is refused with "Wrong Arguments".
		String log = play("Alex simplebags.get simplebags.rename", "/bget", "/brename &bMon", "/brename");
		assertEquals("§bMon", slot(0).getDisplayName());
		assertTrue(log.contains("successfuly renamed to §e\"§bMon\""));
		assertEquals("&bMon", bag(slot(0).getLore().get(0)).getString("bagpack.name"));
		assertTrue(log.contains("Wrong Arguments"));
	}

	@Test
	public void bmanageListsOwnAndOthersBags() throws Exception {
		play("Alex op", "/bget", "/bget");
		play("Bob simplebags.get", "/bget", "/bmanage");
		Inventory overview = server.player.getOpenInventory();
		assertTrue(overview.getTitle().startsWith("§aBob"));
		ItemMeta item = overview.getItem(0).getItemMeta();
		assertEquals("§c=", item.getDisplayName());
		assertEquals("Path: " + new File(BAGS, slot(0).getLore().get(0) + ".yml").getPath(), item.getLore().get(0));
		assertEquals("Size: GrosSac", item.getLore().get(3));
		assertNull(overview.getItem(1));
		// Bob lacks simplebags.manage.other, so he cannot view Alex's bags.
		assertTrue(in("/bmanage Alex").contains("You dont have enough persmission!"));

		// Carl owns no bag, but his permission lets him view both of Alex's.
		assertTrue(play("Carl simplebags.manage.other", "/bmanage").contains("You dont have BagPacks!"));
		in("/bmanage Alex");
		assertTrue(server.player.getOpenInventory().getTitle().startsWith("§aAlex"));
		assertNotNull(server.player.getOpenInventory().getItem(1));
	}

	@Test
	public void craftingMakesSmallAndLargeBags() throws Exception {
		play("Alex", SMALL, LARGE);
		String small = slot(0).getLore().get(0);
		String large = slot(1).getLore().get(0);
		assertTrue(small.startsWith("Alex"));
		// A crafted bag is marked "§d[S]"; the small one has no size line.
		assertEquals(Arrays.asList(small, "§d[S]"), slot(0).getLore());
		assertEquals(Arrays.asList(large, "§d[S]", "§3GrosSac"), slot(1).getLore());
		assertEquals("PetitSac", bag(small).getString("bagpack.att.size"));
		assertEquals("GrosSac", bag(large).getString("bagpack.att.size"));
		assertNotNull(bag(large).getString("bagpack.att.date"));
	}

	@Test
	public void useOpensBagsByLoreSize() throws Exception {
		// Using a bag in hand denies both the item and the block use. The small bag opens 27
		// slots, titled with "§3Sac - " and the bag's name.
		assertTrue(play("Alex op", SMALL, "use").contains("use: item DENY, block DENY"));
		assertEquals(27, server.player.getOpenInventory().getSize());
		// An unrenamed bag shows "§c=" as its name, both here and in the overview.
		assertEquals("§3Sac - §c=", server.player.getOpenInventory().getTitle());
		// Slot 0 holds the small bag, so /bget fills slot 1, which is now held; the rename applies
		// to it, and a large bag opens 54 slots.
		in("close", "hold 1", "/bget", "/brename &bMon", "use");
		assertEquals(54, server.player.getOpenInventory().getSize());
		assertEquals("§3Sac - §bMon", server.player.getOpenInventory().getTitle());
		// After close, put fills the player's own inventory, so the dirt lands in the first empty
		// slot, 2, which is held. Using dirt opens nothing, and the view stays the player's
		// inventory.
		in("close", "hold 2", "put dirt", "use");
		assertEquals(server.player.getInventory(), server.player.getOpenInventory());
	}

	@Test
	public void bagKeepsItsContents() throws Exception {
		// /bget fills slot 0, and the first use opens that bag, so the diamonds and the dirt go
		// into its slots 0 and 1. Closing must keep them, or the second use would not show them.
		play("Alex op", "/bget", "use", "put diamond 5", "put dirt", "hold 1", "close", "hold 0", "use");
		ItemStack[] contents = server.player.getOpenInventory().getContents();
		assertEquals(Material.DIAMOND, contents[0].getType());
		assertEquals(5, contents[0].getAmount());
		assertEquals(Material.DIRT, contents[1].getType());
		assertNull(contents[2]);
		in("close");
		// The summary counts stacks, not items: 5 diamonds and 1 dirt give 2.
		assertTrue(stop().contains("de 1 Les joueurs charges d un total de 2 Items!"));
	}

	@Test
	public void bagIsNeverPlacedNorDespawned() throws Exception {
		// A bag is refused as a block, whether renamed or not.
		assertTrue(play("Alex op", "/bget", "place").contains("not placed"));
		assertTrue(in("/brename Mon", "place").contains("not placed"));
		// Slot 1 is empty, so the stone lands there and, not being a bag, gets placed; its count
		// drops to 0 and the slot clears.
		assertTrue(in("hold 1", "put stone", "place").contains("placed STONE"));
		// A dropped bag must stay on the ground.
		assertTrue(in("hold 0", "drop").contains("stays on the ground"));
		// The drop emptied slot 0, so the dirt goes there, and when dropped it despawns as usual.
		assertTrue(in("put dirt", "drop").contains("despawned"));
	}

	@Test
	public void ownOverviewIsReadOnly() throws Exception {
		play("Alex op", "/bget", "/bmanage");
		// Items in the player's own overview cannot be taken out.
		assertTrue(in("take 0").contains("take: cancelled"));
		in("close");
		// Viewing and closing the overview writes no inventory.content to the bag's file.
		assertNull(bag(slot(0).getLore().get(0)).get("inventory.content"));
		// Inside the bag itself, taking an item is allowed.
		assertTrue(in("use", "put dirt", "take 0").contains("take: done"));
	}
}
