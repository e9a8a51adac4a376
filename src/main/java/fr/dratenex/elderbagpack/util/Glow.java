/*
 * Defines an Enchantment subclass that only passes its id to the parent constructor.
 */
package fr.dratenex.elderbagpack.util;

import org.bukkit.enchantments.Enchantment;

public class Glow extends Enchantment {

	public Glow(int id) {
		super(id);
	}
}
