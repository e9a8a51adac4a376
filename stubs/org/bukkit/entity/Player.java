// Stand-in for the Bukkit server API: the player who plays; messages to it are printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final Inventory inventory = new Inventory("Inventory", 36);
	private int heldSlot;
	private Inventory open;

	public Player(String name, boolean op, Iterable<String> permissions) {
		this.name = name;
		this.op = op;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase(Locale.ROOT));
		}
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/** An op has every permission; names compare in any case. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission.toLowerCase(Locale.ROOT));
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public int getHeldSlot() {
		return heldSlot;
	}

	public void setHeldSlot(int slot) {
		heldSlot = slot;
	}

	/** The held stack itself, or AIR for an empty hand. */
	public ItemStack getItemInHand() {
		ItemStack stack = inventory.getItem(heldSlot);
		return stack != null ? stack : new ItemStack(Material.AIR);
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			open = inventory;
		}
	}

	/** The open inventory, or the player's own when none is open. */
	public Inventory getOpenInventory() {
		return open != null ? open : inventory;
	}

	public void closeInventory() {
		if (open != null) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
			open = null;
		}
	}
}
