// Stand-in for the Bukkit server API: a titled row of slots; an empty slot is null.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final String title;
	private final ItemStack[] slots;

	public Inventory(String title, int size) {
		this.title = title;
		slots = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		slots[slot] = stack;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		Arrays.fill(slots, null);
		System.arraycopy(items, 0, slots, 0, items.length);
	}

	/** Puts each stack in the first empty slot; what finds none is dropped. */
	public void addItem(ItemStack... items) {
		// Unlike Bukkit, never merges into matching stacks or returns leftovers.
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					break;
				}
			}
		}
	}
}
