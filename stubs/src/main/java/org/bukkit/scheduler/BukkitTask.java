// Stand-in for the Bukkit API (stubs/): a task scheduled by BukkitScheduler.
package org.bukkit.scheduler;

/**
 * A class here, where Bukkit declares BukkitTask an interface.
 */
public class BukkitTask {

    private final Runnable task;
    private final long period;
    private long ticksLeft;
    private boolean cancelled;

    BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.period = period;
        this.ticksLeft = delay;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void tick() {
        if (!cancelled && --ticksLeft <= 0) {
            ticksLeft = period;
            task.run();
        }
    }
}
