// Stand-in for the Bukkit API: a stack of items, written for CustomUniverse's own tests and start.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An amount of one material, with optional meta (display name and lore).
 */
public class ItemStack implements Cloneable {

    private final Material type;
    private final int amount;
    /** The meta, or null when there is none (an empty meta is kept as none). */
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** @return a copy of the meta, or a fresh empty meta when none was set */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /** Stores a copy of the meta (null or an empty meta removes it). */
    public boolean setItemMeta(ItemMeta newMeta) {
        if (newMeta == null || (!newMeta.hasDisplayName() && !newMeta.hasLore())) {
            this.meta = null;
        } else {
            this.meta = newMeta.clone();
        }
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemStack)) {
            return false;
        }
        ItemStack that = (ItemStack) other;
        return type == that.type && amount == that.amount && Objects.equals(meta, that.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + "}";
    }
}
