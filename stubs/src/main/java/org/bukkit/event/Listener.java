// Stand-in for the Bukkit API: the mark of an event listener, written for CustomUniverse's own tests and start.
package org.bukkit.event;

/**
 * Marks a class whose {@link EventHandler} methods receive events.
 */
public interface Listener {
}
