package com.mirebex.customuniverse.gui.editor.handler;

import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;

import org.bukkit.entity.Player;

/**
 * Edits one kind of value in the GUI editor: shows it as an item and takes the player through
 * changing it. The new value goes back through GEObjectHandler.pop.
 */
public abstract class ObjectHandler<T> {

    /**
     * Fills the item that stands for the value in the editor of the object holding it.
     */
    public abstract void getItem(GenericInventory.Item item, T object);

    /**
     * Starts editing the value for the player; GEObjectHandler.push calls it.
     */
    public abstract void handle(Player p, T object);

    /**
     * The value used when none is set. Null unless a handler gives one.
     */
    public T emptyInstance() {
        return null;
    }

    /**
     * Turns a value of another class into a T. By default the value is only cast, unchecked.
     */
    @SuppressWarnings("unchecked")
    public T parse(Object o) {
        return (T) o;
    }
}
