// Stand-in for a Bukkit entity: where it is.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always returns true here; Bukkit's teleport can report failure with false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
