// Stand-in for the Bukkit server API: an enchantment, known by its id.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
	private static final Map<Integer, Enchantment> byId = new HashMap<>();
	public static final Enchantment DURABILITY = new Enchantment(34) {
	};
	private final int id;

	public Enchantment(int id) {
		this.id = id;
		// Registers itself here; Bukkit needs registerEnchantment for that.
		byId.put(id, this);
	}

	public int getId() {
		return id;
	}

	public static Enchantment getById(int id) {
		return byId.get(id);
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + "]";
	}
}
