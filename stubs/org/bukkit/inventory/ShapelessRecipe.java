// Stand-in for the Bukkit server API: a recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		// No nine-ingredient limit here, unlike Bukkit.
		ingredients.add(ingredient);
		return this;
	}

	public ItemStack getResult() {
		return result.clone();
	}

	public List<Material> getIngredients() {
		return ingredients;
	}
}
