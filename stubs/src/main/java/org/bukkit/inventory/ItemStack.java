// Stand-in for the Bukkit API: a stack of items, written for CustomUniverse's own tests and start.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One material, with optional meta (display name and lore).
 */
public class ItemStack implements Cloneable {

    private final Material type;
    /** The meta, or null when there is none. */
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** @return a copy of the meta, or a fresh empty meta when none was set */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /** Stores a copy of the meta (null removes it). */
    public boolean setItemMeta(ItemMeta newMeta) {
        this.meta = newMeta == null ? null : newMeta.clone();
        return true;
    }

    /** @return a copy with its own copy of the meta */
    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
