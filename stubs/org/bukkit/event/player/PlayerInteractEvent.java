// Stand-in for the Bukkit server API: a player right-clicks with the held item (null for an empty hand).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final ItemStack item;
	private Result useItemInHand = Result.DEFAULT;
	private Result useInteractedBlock = Result.DEFAULT;

	public PlayerInteractEvent(Player player, ItemStack item) {
		this.player = player;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItem() {
		return item;
	}

	public Result useItemInHand() {
		return useItemInHand;
	}

	public void setUseItemInHand(Result result) {
		useItemInHand = result;
	}

	public Result useInteractedBlock() {
		return useInteractedBlock;
	}

	public void setUseInteractedBlock(Result result) {
		useInteractedBlock = result;
	}
}
