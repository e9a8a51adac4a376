// Stand-in for the Bukkit server API: a player clicks a slot of the open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
	private final ItemStack current;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, ItemStack current) {
		super(whoClicked, inventory);
		this.current = current;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public ItemStack getCurrentItem() {
		return current;
	}
}
