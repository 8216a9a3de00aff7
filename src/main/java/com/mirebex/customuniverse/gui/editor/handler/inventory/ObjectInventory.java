package com.mirebex.customuniverse.gui.editor.handler.inventory;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;

import java.util.Objects;

import org.bukkit.entity.Player;

/**
 * Edits a value through a chest inventory made by generate.
 */
public abstract class ObjectInventory<T> extends ObjectHandler<T> {

    public abstract GenericInventory<T> generate();

    /**
     * Adds fixed items to the top row; none by default.
     */
    public void generateTopRow(GenericInventory<T> gi) {
    }

    public String stringValue(T o) {
        return Objects.toString(o);
    }

    @Override
    public void handle(Player p, T object) {
        generate().open(p, object);
    }
}
