// Stand-in for a player's inventory: 36 slots and four armour slots that clear() leaves alone.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armour = new ItemStack[4];

	public PlayerInventory() {
		super(36);
	}

	private ItemStack worn(int slot) {
		ItemStack item = armour[slot];
		return item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack getHelmet() {
		return worn(0);
	}

	public ItemStack getChestplate() {
		return worn(1);
	}

	public ItemStack getLeggings() {
		return worn(2);
	}

	public ItemStack getBoots() {
		return worn(3);
	}

	public void setHelmet(ItemStack item) {
		armour[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armour[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armour[2] = item;
	}

	public void setBoots(ItemStack item) {
		armour[3] = item;
	}
}
