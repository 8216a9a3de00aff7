// Stand-in for the Bukkit API: an inventory of item slots, written for CustomUniverse's own tests and start.
package org.bukkit.inventory;

/**
 * A fixed number of slots, each empty (null) or holding an item stack.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    /** Stand-in: the title the inventory was made with. */
    public String getTitle() {
        return title;
    }

    /** @return the item in the slot, or null when it is empty */
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** Puts the item in the slot; null empties it. */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
