// Stand-in for the Bukkit API: the handlers of one event type, written for CustomUniverse's own tests and start.
package org.bukkit.event;

/**
 * A per-event-type handler list; the stand-in's plugin manager finds handlers by reflection, so this holds nothing.
 */
public class HandlerList {

    public HandlerList() {
    }
}
