// Stand-in for the Bukkit API: a click in an inventory, written for CustomUniverse's own tests and start.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * A player clicked a slot of an open inventory view.
 */
public class InventoryClickEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Player whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private boolean cancelled;

    /** Stand-in constructor: the clicker, the top inventory of the view and the raw slot clicked. */
    public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /** @return the top inventory of the view */
    public Inventory getInventory() {
        return inventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
