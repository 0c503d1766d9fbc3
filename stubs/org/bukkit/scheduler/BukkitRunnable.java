/*
 * Stand-in for the Bukkit API's BukkitRunnable (not served by any registry here): a task that
 * the server's scheduler runs by ticks, once or until it cancels itself.
 */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private boolean cancelled;

	/** Runs this task after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		// Unlike Bukkit, the plugin argument is ignored.
		Bukkit.getServer().schedule(this, delay, period);
	}

	/** Runs this task once, on the next tick. */
	public void runTask(JavaPlugin plugin) {
		Bukkit.getServer().schedule(this, 1, 0);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
