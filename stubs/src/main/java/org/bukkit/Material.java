// Stand-in for the Bukkit API: the kinds of blocks and items, written for CustomUniverse's own tests and start.
package org.bukkit;

import java.util.Locale;

/**
 * The block and item kinds that CustomUniverse and its tests use.
 */
public enum Material {
    AIR,
    STONE,
    DIRT,
    DIAMOND,
    DIAMOND_SWORD,
    IRON_SWORD,
    IRON_PICKAXE,
    ARROW,
    REDSTONE,
    GLOWSTONE_DUST,
    ITEM_FRAME,
    OAK_SIGN,
    STONE_BUTTON,
    BARRIER,
    GLASS_PANE,
    ORANGE_STAINED_GLASS,
    ORANGE_STAINED_GLASS_PANE,
    BLACK_STAINED_GLASS_PANE,
    BLUE_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE,
    PURPLE_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE,
    YELLOW_STAINED_GLASS_PANE;

    /** @return the constant of exactly this name, or null (also for a null name) */
    public static Material getMaterial(String name) {
        if (name == null) {
            return null;
        }
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    /**
     * Loose lookup: trims, drops a leading "minecraft:" (any case), upper-cases,
     * turns spaces and '-' into '_', then looks the name up exactly.
     *
     * @return the material, or null if none matches
     */
    public static Material matchMaterial(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim();
        String prefix = "minecraft:";
        if (key.regionMatches(true, 0, prefix, 0, prefix.length())) {
            key = key.substring(prefix.length());
        }
        key = key.toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
        return getMaterial(key);
    }
}
