/*
 * Stand-in for the Bukkit server API: something in the world; players are the only ones here.
 */
package org.bukkit.entity;

public interface Entity {
}
