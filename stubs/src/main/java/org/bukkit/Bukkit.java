// Stand-in for the Bukkit API: the static facade over the running server, written for CustomUniverse's own tests and start.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Static access to the one running {@link Server}.
 */
public final class Bukkit {

    private static volatile Server server;

    private Bukkit() {
    }

    /** @return the running server, or null before one was made */
    public static Server getServer() {
        return server;
    }

    /** Stand-in: sets the running server ({@link Server}'s constructor calls this). */
    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static String getVersion() {
        return server.getVersion();
    }

    /**
     * Makes a chest-like inventory.
     *
     * @param size a multiple of 9 from 9 to 54
     * @throws IllegalArgumentException for any other size
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Inventory size must be a multiple of 9 from 9 to 54, got " + size);
        }
        return new Inventory(owner, size, title);
    }
}
