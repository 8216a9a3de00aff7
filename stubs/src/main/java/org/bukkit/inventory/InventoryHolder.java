// Stand-in for the Bukkit API: whatever owns an inventory, written for CustomUniverse's own tests and start.
package org.bukkit.inventory;

/**
 * The owner of an inventory.
 */
public interface InventoryHolder {

    Inventory getInventory();
}
