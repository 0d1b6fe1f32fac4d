// Stand-in for an online player: name, op flag, inventory, killer and the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	private Player killer;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Empty; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	@Override
	public void sendMessage(String message) {
		// Stored for getMessages, not sent to a client as in Bukkit.
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
