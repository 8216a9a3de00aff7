// Stand-in for the Bukkit API: the task scheduler, written for CustomUniverse's own tests and start.
package org.bukkit.scheduler;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on a tick clock of its own, advanced by {@link #tick()}, and async tasks on daemon threads.
 * Safe to use from any thread.
 */
public class BukkitScheduler {

    /** A task due at a tick; ties are broken by submission order. */
    private static final class Task implements Comparable<Task> {
        final long dueTick;
        final long sequence;
        final Plugin plugin;
        final Runnable runnable;

        Task(long dueTick, long sequence, Plugin plugin, Runnable runnable) {
            this.dueTick = dueTick;
            this.sequence = sequence;
            this.plugin = plugin;
            this.runnable = runnable;
        }

        @Override
        public int compareTo(Task other) {
            if (dueTick != other.dueTick) {
                return Long.compare(dueTick, other.dueTick);
            }
            return Long.compare(sequence, other.sequence);
        }
    }

    private final PriorityQueue<Task> queue = new PriorityQueue<Task>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Stand-in Scheduler Async");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;
    private long nextSequence;

    /** Runs the task at tick now + max(1, delay). */
    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        queue.add(new Task(currentTick + Math.max(1, delay), nextSequence++, plugin, task));
    }

    /** Runs the task at the next tick. */
    public void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    /** Runs the task at once on a daemon thread of a cached pool. */
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        async.execute(task);
    }

    /**
     * Stand-in: advances the clock by one tick and runs, on the calling thread, every task now due,
     * by due tick then submission order. A task that throws is logged.
     */
    public void tick() {
        long now;
        synchronized (this) {
            now = ++currentTick;
        }
        while (true) {
            Task task;
            synchronized (this) {
                Task head = queue.peek();
                if (head == null || head.dueTick > now) {
                    return;
                }
                task = queue.poll();
            }
            try {
                task.runnable.run();
            } catch (RuntimeException | LinkageError e) {
                String owner = task.plugin == null ? "no plugin" : task.plugin.getName();
                Logger.getLogger("Minecraft").log(Level.WARNING, "A task of " + owner + " threw", e);
            }
        }
    }

    /** Drops the plugin's tasks that have not run yet. */
    public synchronized void cancelTasks(Plugin plugin) {
        Iterator<Task> tasks = queue.iterator();
        while (tasks.hasNext()) {
            if (tasks.next().plugin == plugin) {
                tasks.remove();
            }
        }
    }

    /** Stops the async threads (running ones finish). */
    public void shutdown() {
        async.shutdown();
    }
}
