// Stand-in for the Bukkit API: an event, written for CustomUniverse's own tests and start.
package org.bukkit.event;

/**
 * Something that happened, handed to listeners by the plugin manager.
 */
public abstract class Event {

    public abstract HandlerList getHandlers();

    /** @return the simple name of the event's class */
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
