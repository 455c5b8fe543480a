// Stand-in for the Bukkit API (stubs/): runs repeating tasks on server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();

    /** Runs the task delay ticks from now, then every period ticks, until it is cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** One server tick; a failing task is logged and keeps its schedule. */
    public void tick() {
        for (BukkitTask task : new ArrayList<>(tasks)) {
            try {
                task.tick();
            } catch (RuntimeException e) {
                Logger.getGlobal().log(Level.SEVERE, "A task failed", e);
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
