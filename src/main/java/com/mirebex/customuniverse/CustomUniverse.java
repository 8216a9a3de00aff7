/*
 * Static hub for checking whether companion server plugins are enabled, reading their versions,
 * and running code once a named plugin becomes available. setup reads this plugin's own version
 * through Main.that, so it works only after onEnable has assigned that field. Presence and
 * versions are asked of the Bukkit plugin manager on every call, not cached. Block-set listeners
 * are kept in one static list and tried in registration order by setBlock. runInPlugin reschedules
 * itself through the Bukkit scheduler with growing delays until the target plugin is enabled.
 */
package com.mirebex.customuniverse;

import com.mirebex.customevents.trigger.CustomTriggerHandler;
import com.mirebex.customuniverse.utils.GenericEvent;
import com.mirebex.customuniverse.utils.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

/**
 * Generic Util Class for Dependencies
 */
@SuppressWarnings("unused")
public class CustomUniverse {
    private static final CustomUniverse INSTANCE = new CustomUniverse();

    public static void setup() {
        VERSION = Version.tryBuildFrom(Main.that.getDescription().getVersion());
    }

    public static boolean hasCUI() {
        return has("CustomItems");
    }

    public static Version cuiVersion() {
        return getVersion("CustomItems");
    }
    /**
     * Null until setup runs.
     */
    private static Version VERSION;

    public static Version version() {
        return VERSION;
    }

    public static boolean hasCE() {
        return has("CustomEvents");
    }

    public static Version ceVersion() {
        return getVersion("CustomEvents");
    }

    public static boolean hasIB() {
        return has("ItemBridge");
    }

    public static Version ibVersion() {
        return getVersion("ItemBridge");
    }

    public static boolean hasVFE() {
        return has("VisualFileEditor");
    }

    public static Version vfeVersion() {
        return getVersion("VisualFileEditor");
    }

    public static boolean has(CustomUniversePlugin p) {
        return has(p.getPluginName());
    }

    public static Version version(CustomUniversePlugin p) {
        return getVersion(p.getPluginName());
    }

    private static boolean has(String plugin) {
        return Bukkit.getPluginManager().isPluginEnabled(plugin);
    }

    /**
     * Returns null both when the plugin is not enabled and when the manager yields no plugin
     * object; otherwise whatever tryBuildFrom makes of its declared version string.
     */
    public static Version getVersion(String plugin) {
        if (has(plugin)) {
            Plugin p = Bukkit.getPluginManager().getPlugin(plugin);
            if (p == null) return null;
            return Version.tryBuildFrom(p.getDescription().getVersion());
        }
        return null;
    }

    private static int makeNumber(String[] split, int index) {
        return split.length > index ? Integer.parseInt(split[index]) : 0;
    }

    public static void registerCustomEventsLoop(ConfigurationSection section, Supplier<List<GenericEvent>> list) {
        // The section and supplier are captured and parsed only once the named plugin is enabled,
        // which may be several scheduled retries after this call returns.
        runInPlugin("CustomEvents", () -> CustomTriggerHandler.parseLoop(section, list));
    }

    /**
     * One list for every caller, and nothing here removes entries, so registering the same
     * function twice makes it run twice.
     */
    private static List<BiFunction<Block, String, Boolean>> blockSetListeners = new ArrayList<>();

    public static void registerBlockSetListener(BiFunction<Block, String, Boolean> func) {
        blockSetListeners.add(func);
    }

    public static boolean setBlock(Block b, String s) {
        // Stops at the first listener that returns true; false means no listener accepted the
        // block and string.
        for (BiFunction<Block, String, Boolean> f : blockSetListeners) if (f.apply(b, s)) return true;
        return false;
    }

    @SuppressWarnings("SameParameterValue")
    public static void runInPlugin(String plugin, Runnable r) {
        runInPlugin(plugin, r, 0);
    }

    // Retries with growing delays until the plugin is enabled
    @SuppressWarnings("ManualMinMaxCalculation")
    public static void runInPlugin(String plugin, Runnable r, int attempt) {
        if (has(plugin)) {
            r.run();
        } else {
            // Delay in ticks grows with the attempt count: attempts 0 to 2 wait 5, 3 to 9 wait 20,
            // 10 to 29 wait 100, 30 to 49 wait 200, 50 to 54 wait 400, and from 55 on every retry
            // waits 600 with no limit on attempts. For example, attempt 12 waits 100 ticks.
            long interval = attempt < 3 ? 5 :
                    attempt < 10 ? 20 :
                            attempt < 30 ? 100 :
                                    attempt < 50 ? 200 :
                                            attempt < 55 ? 400 : 600;
            // Each retry is a fresh task carrying attempt + 1 and scheduled against Main.that, so
            // it depends on this plugin being enabled.
            Main.that.getServer().getScheduler().runTaskLater(Main.that, () -> runInPlugin(plugin, r, attempt + 1), interval);
        }
    }

    public static CustomUniverse get() {
        return INSTANCE;
    }
}
