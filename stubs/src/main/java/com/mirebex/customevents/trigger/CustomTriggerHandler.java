// Stand-in for the CustomEvents companion plugin: its trigger loops, written for CustomUniverse's own tests and start.
package com.mirebex.customevents.trigger;

import java.util.List;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Event;

/**
 * Fires events made by a supplier again and again.
 */
public final class CustomTriggerHandler {

    private CustomTriggerHandler() {
    }

    /**
     * Every "interval" ticks of the section (20 when absent), forever, asks the supplier for events
     * and calls each of them; the tasks belong to the CustomEvents plugin.
     */
    public static <E extends Event> void parseLoop(ConfigurationSection section, Supplier<List<E>> events) {
        final int interval = section.getInt("interval", 20);
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                // The next round is booked first, so that one failing round does not end the loop.
                schedule(this, interval);
                for (E event : events.get()) {
                    Bukkit.getPluginManager().callEvent(event);
                }
            }
        };
        schedule(loop, interval);
    }

    private static void schedule(Runnable task, int interval) {
        Bukkit.getScheduler().runTaskLater(Bukkit.getPluginManager().getPlugin("CustomEvents"), task, interval);
    }
}
