// Stand-in for the Bukkit API: the priorities of event handlers, written for CustomUniverse's own tests and start.
package org.bukkit.event;

/**
 * Handler priorities, lowest first.
 */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
