// Stand-in for Bukkit's scheduler: delayed tasks run when tick() reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();
	private long now;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(task);
		// Delays of zero or less never run; Bukkit runs them next tick.
		due.add(now + delay);
		return tasks.size();
	}

	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			for (int i = 0; i < tasks.size(); i++) {
				if (due.get(i) == now) {
					tasks.get(i).run();
				}
			}
		}
	}
}
