/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that schedules and cancels itself.
 */
public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
        return () -> taskId;
    }

    public void cancel() {
        // Unscheduled: no-op here; Bukkit throws.
        Bukkit.getScheduler().cancelTask(taskId);
    }
}
