/*
 * Stand-in for the Bukkit server API: what a player carries, here the names of the items.
 */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	private final List<String> items = new ArrayList<String>();

	public void addItem(String item) {
		items.add(item);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public void clear() {
		items.clear();
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
