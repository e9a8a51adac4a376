// Stand-in for the Bukkit server API: a player takes a recipe's result; the current item is that result.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {

	public CraftItemEvent(Player whoClicked, ItemStack result) {
		// Gives a null inventory here, unlike Bukkit.
		super(whoClicked, null, result);
	}
}
