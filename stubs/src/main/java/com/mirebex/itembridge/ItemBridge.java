// Stand-in for the ItemBridge companion plugin: item lookup by namespaced key, written for CustomUniverse's own tests and start.
package com.mirebex.itembridge;

import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Knows only the "minecraft" namespace: its ids are the stand-in's materials.
 */
public class ItemBridge extends JavaPlugin {

    /**
     * @param key "namespace:id", case-insensitive
     * @return a stack of the material for a "minecraft" key naming one, else null
     */
    public static ItemStack getItemStack(String key) {
        if (key == null) {
            return null;
        }
        int colon = key.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String namespace = key.substring(0, colon).toLowerCase(Locale.ROOT);
        if (!namespace.equals("minecraft")) {
            return null;
        }
        Material material = Material.matchMaterial(key.substring(colon + 1));
        return material == null ? null : new ItemStack(material);
    }

    /** @return the "minecraft" key of the stack's material, or null for a null stack */
    public static ItemBridgeKey getItemKey(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        return new ItemBridgeKey("minecraft", stack.getType().name().toLowerCase(Locale.ROOT));
    }
}
