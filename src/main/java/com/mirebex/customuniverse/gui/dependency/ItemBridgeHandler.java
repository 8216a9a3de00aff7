/*
 * Resolves item names to stacks and stacks back to ids, using ItemBridge when it is enabled and
 * otherwise plain materials with ids of the form minecraft:TYPE.
 */
package com.mirebex.customuniverse.gui.dependency;

import com.mirebex.customuniverse.CustomUniverse;
import com.mirebex.itembridge.ItemBridge;
import com.mirebex.itembridge.ItemBridgeKey;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemBridgeHandler {
    public static ItemStack get(String name) {
        if (CustomUniverse.hasIB()) return ItemBridge.getItemStack(name);
        // Normalizes for matchMaterial: "minecraft: oak log " is uppercased, loses the namespace,
        // turns space runs into underscores to give "_OAK_LOG_", drops other characters and trims
        // edge underscores, leaving OAK_LOG.
        name = name.toUpperCase().replaceFirst("MINECRAFT *:", "").replaceAll(" +", "_").replaceAll("[^A-Z0-9_]", "").replaceAll("^_*(.*?)_*$", "$1");
        @SuppressWarnings("deprecation") Material m = Material.matchMaterial(name);
        return (m == null ? null : new ItemStack(m));
    }

    public static String id(ItemStack stack) {
        if (CustomUniverse.hasIB()) {
            ItemBridgeKey k = ItemBridge.getItemKey(stack);
            return (k == null ? null : k.toString());
        }
        return stack == null ? null : "minecraft:" + stack.getType().name();
    }
}
