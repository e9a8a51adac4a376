// Stand-in for the Bukkit server API: a dropped item's despawn time has come.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemDespawnEvent extends EntityEvent {

	public ItemDespawnEvent(Item item) {
		super(item);
	}

	@Override
	public Item getEntity() {
		return (Item) super.getEntity();
	}
}
