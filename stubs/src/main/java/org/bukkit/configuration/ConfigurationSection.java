// Stand-in for the Bukkit API: a section of a configuration, written for CustomUniverse's own tests and start.
package org.bukkit.configuration;

import java.util.Set;

/**
 * Values stored under dotted paths, such as "self.firstLaunch".
 */
public interface ConfigurationSection {

    /** @return the value at the path (a section for a nested section), or null */
    Object get(String path);

    /** Sets the value at the path, creating the sections on the way; null removes it. */
    void set(String path, Object value);

    /** @return the value as text, or null when absent or a section */
    String getString(String path);

    /** @return the value as text, or def when absent or a section */
    String getString(String path, String def);

    /** @return the value as an int, or 0 when absent or not a number */
    int getInt(String path);

    /** @return the value as an int, or def when absent or not a number */
    int getInt(String path, int def);

    /**
     * @param deep whether to give the dotted paths of all nested keys too
     * @return the keys in insertion order
     */
    Set<String> getKeys(boolean deep);
}
