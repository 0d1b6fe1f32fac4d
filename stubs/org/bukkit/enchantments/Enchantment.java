// Stand-in for Bukkit's enchantments: the ones the kits give, found again by name.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_DAMAGE, DAMAGE_ALL, KNOCKBACK;

	public String getName() {
		return name();
	}

	public static Enchantment getByName(String name) {
		// An unknown name throws here, where Bukkit returns null.
		return valueOf(name);
	}
}
