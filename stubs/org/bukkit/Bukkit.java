// Stand-in for the Bukkit server API: the server's state, which StandInServer sets up.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static World world;
	static PluginManager pluginManager;
	static final List<ShapelessRecipe> recipes = new ArrayList<>();
	static final Map<String, Command> commands = new HashMap<>();

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	public static World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public static boolean addRecipe(ShapelessRecipe recipe) {
		return recipes.add(recipe);
	}

	public static List<ShapelessRecipe> getRecipes() {
		return recipes;
	}

	/**
	 * This stub ignores the owner, unlike Bukkit, whose inventory reports the owner as its holder.
	 */
	public static Inventory createInventory(Object owner, InventoryType type, String title) {
		return new Inventory(title, type.getDefaultSize());
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(title, size);
	}
}
