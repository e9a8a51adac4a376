// Stand-in for the Bukkit server API: a player places the held item as a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
	private final Player player;
	private final Block block;
	private final ItemStack itemInHand;
	/**
	 * Starts true here; Bukkit's event takes this flag in its constructor.
	 */
	private boolean build = true;

	public BlockPlaceEvent(Player player, Block block, ItemStack itemInHand) {
		this.player = player;
		this.block = block;
		this.itemInHand = itemInHand;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlock() {
		return block;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public boolean canBuild() {
		return build;
	}

	public void setBuild(boolean canBuild) {
		build = canBuild;
	}
}
