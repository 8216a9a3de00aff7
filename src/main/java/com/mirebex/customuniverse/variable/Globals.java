/*
 * Holds process-wide named values read from the globals YAML file, one per top-level key's value
 * child, and writes them back on save; setup must run first because save reuses the loaded YAML.
 * Lookups ignore case through a lowercased mirror map.
 */
package com.mirebex.customuniverse.variable;

import com.mirebex.customuniverse.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class Globals {
    private static Map<String, Object> values = new HashMap<>();
    /**
     * set("Score",1) then set("score",2) leaves two original keys but one mirror entry, so
     * get("SCORE") returns 2.
     */
    private static Map<String, Object> valuesLowercased = new HashMap<>();

    private static YamlConfiguration yaml;

    public static void setup() {
        yaml = ConfigUtils.loadConfiguration("variables/globals.yml");
        for (String s : yaml.getKeys(false)) {
            Object val = yaml.get(s + ".value");
            if (val == null || s == null) continue;
            values.put(s, val);
            valuesLowercased.put(s.toLowerCase(), val);
        }
    }

    public static void save() {
        values.forEach((k, v) -> yaml.set(k + ".value", v));
        ConfigUtils.save(yaml);
    }

    public static void set(String k, Object val) {
        if (k == null) return;
        values.put(k, val);
        valuesLowercased.put(k.toLowerCase(), val);
    }
    public static Object get(String k) {
        return k == null ? null : valuesLowercased.get(k.toLowerCase());
    }

    public static Map<String, Object> map() {
        return map(true);
    }

    public static Set<String> keys() {
        return values.keySet();
    }

    public static Map<String, Object> map(boolean cloned) {
        // Uncloned, callers get the live map, and edits through it skip the mirror.
        return cloned ? new HashMap<String, Object>(values) : values;
    }
}
