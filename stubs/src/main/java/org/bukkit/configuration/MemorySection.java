// Stand-in for the Bukkit API: a configuration section held in memory, written for CustomUniverse's own tests and start.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A section kept as a LinkedHashMap whose values are scalars, lists or nested sections.
 * A dotted path walks into nested sections.
 */
public class MemorySection implements ConfigurationSection {

    /** The keys of this section, each mapped to a value or a nested {@link MemorySection}. */
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    protected MemorySection() {
    }

    /** @return the section that holds the last part of the path, or null if one on the way is missing */
    private MemorySection parentOf(String[] parts, boolean create) {
        MemorySection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                next = new MemorySection();
                section.map.put(parts[i], next);
            }
            section = (MemorySection) next;
        }
        return section;
    }

    private static String[] split(String path) {
        return path.split("\\.", -1);
    }

    @Override
    public Object get(String path) {
        String[] parts = split(path);
        MemorySection parent = parentOf(parts, false);
        return parent == null ? null : parent.map.get(parts[parts.length - 1]);
    }

    @Override
    public void set(String path, Object value) {
        String[] parts = split(path);
        String last = parts[parts.length - 1];
        if (value == null) {
            MemorySection parent = parentOf(parts, false);
            if (parent != null) {
                parent.map.remove(last);
            }
        } else {
            parentOf(parts, true).map.put(last, value);
        }
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        if (value == null || value instanceof ConfigurationSection) {
            return def;
        }
        return String.valueOf(value);
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        collectKeys("", deep, keys);
        return keys;
    }

    private void collectKeys(String prefix, boolean deep, Set<String> keys) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = prefix + entry.getKey();
            keys.add(key);
            if (deep && entry.getValue() instanceof MemorySection) {
                ((MemorySection) entry.getValue()).collectKeys(key + ".", true, keys);
            }
        }
    }

    /** Makes a new empty section at the path (replacing what was there) and returns it. */
    public ConfigurationSection createSection(String path) {
        MemorySection section = new MemorySection();
        set(path, section);
        return section;
    }
}
