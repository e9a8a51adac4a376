// Stand-in for the Bukkit server API: the item types this plugin and its tries use.
package org.bukkit;

import java.util.Locale;

public enum Material {
	AIR, STONE, DIRT, SNOW_BLOCK, CHEST, LEATHER, IRON_BLOCK, DIAMOND;

	/** Resolves a name in any case, with '_' or ' ' between words; null for an unknown name. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase(Locale.ROOT).replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
