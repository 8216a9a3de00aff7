/*
 * Generic form of the string choice cycler: each with() call registers a value and its icon.
 * getItem shows the icon for the current value, and handle passes the next registered value to
 * GEObjectHandler.pop, wrapping from the last back to the first.
 */
package com.mirebex.customuniverse.gui.editor.type.simple;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ObjectChoiceObjectHandler<T> extends ObjectHandler<T> {
    private List<T> options = new ArrayList<>();
    private Map<T, ItemStack> map = new LinkedHashMap<>();
    public ObjectChoiceObjectHandler() {}
    /**
     * Values are matched with equals and hashCode, so registering an equal value twice keeps the
     * later icon in map but both entries in options.
     */
    public ObjectChoiceObjectHandler<T> with(T value, ItemStack is) {
        options.add(value);
        map.put(value, is);
        return this;
    }

    @Override
    public void getItem(GenericInventory.Item item, T object) {
        if(object == null) object = this.emptyInstance();
        item.item(map.get(object));
    }

    @Override
    public void handle(Player p, T o) {
        if(o == null) o = this.emptyInstance();
        // A value not in options gives indexOf -1, so the cycle restarts at the first option; with
        // three options and current index 2, idx is (2+1)%3 = 0.
        int idx = (options.indexOf(o) + 1) % options.size();
        GEObjectHandler.pop(p, options.get(idx));
    }
}
