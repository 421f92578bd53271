/*
 * Stand-in for the Bukkit server API: runs tasks later on the server, one tick being 1/20 s. A task
 * holds the server while it runs, as the console does for each line.
 */
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Server scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		Server server = Bukkit.getServer();
		executor.schedule(() -> {
			synchronized (server) {
				task.run();
			}
		}, delay * 50, TimeUnit.MILLISECONDS);
		return ++lastId;
	}

	public void shutdown() {
		executor.shutdownNow();
	}
}
