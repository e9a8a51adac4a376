// Stand-in for the Bukkit server API: an entity dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDeathEvent extends EntityEvent {

	public EntityDeathEvent(Entity entity) {
		super(entity);
	}
}
