// Stand-in for the Bukkit server API: a stack of items, with its meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * equals is not overridden here, so two stacks with the same type, amount and meta are still
 * unequal, unlike Bukkit's ItemStack.
 */
public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the meta; null for AIR. */
	public ItemMeta getItemMeta() {
		return meta != null ? meta.clone() : type == Material.AIR ? null : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.setItemMeta(meta);
		return copy;
	}

	/** The stack as a map for YAML; "==" marks it. */
	public Map<String, Object> serialize() {
		// Bukkit's own serialize leaves "==" to the config serializer and keeps meta as one nested
		// "meta" entry, not flat name, lore and enchants keys.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		if (meta != null) {
			map.put("name", meta.getDisplayName());
			map.put("lore", meta.getLore());
			Map<Integer, Integer> enchants = new LinkedHashMap<>();
			meta.getEnchants().forEach((e, level) -> enchants.put(e.getId(), level));
			map.put("enchants", enchants);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		if (map.containsKey("enchants")) {
			ItemMeta meta = new ItemMeta();
			meta.setDisplayName((String) map.get("name"));
			meta.setLore((List<String>) map.get("lore"));
			((Map<?, ?>) map.get("enchants")).forEach((id, level) -> meta.addEnchant(Enchantment.getById(Integer.parseInt(id + "")), (Integer) level, true));
			stack.setItemMeta(meta);
		}
		return stack;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta != null ? " " + meta : "");
	}
}
