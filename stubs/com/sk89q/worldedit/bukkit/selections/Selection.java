// Stand-in for WorldEdit's cuboid selection between two corner locations.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

import com.sk89q.worldedit.BlockVector;

/**
 * A class here; in WorldEdit, Selection is an interface.
 */
public class Selection {
	private final BlockVector min, max;

	public Selection(Location a, Location b) {
		min = new BlockVector(Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
		max = new BlockVector(Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
	}

	public BlockVector getNativeMinimumPoint() {
		return min;
	}

	public BlockVector getNativeMaximumPoint() {
		return max;
	}
}
