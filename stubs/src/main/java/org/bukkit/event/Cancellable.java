// Stand-in for the Bukkit API: an event that can be cancelled, written for CustomUniverse's own tests and start.
package org.bukkit.event;

/**
 * An event that listeners can cancel.
 */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
