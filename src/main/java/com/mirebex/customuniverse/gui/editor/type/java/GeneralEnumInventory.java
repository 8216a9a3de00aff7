/*
 * Base for pickers over a fixed set of choices: subclasses supply values(), and generate builds an
 * inventory with one clickable item per value after the top row. getItem draws a null value as an
 * item frame prompting to set it, and any other value as a purple pane named by stringValue, which
 * defaults to toString.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.handler.inventory.ObjectInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.Objects;

import org.bukkit.ChatColor;

public abstract class GeneralEnumInventory<T> extends ObjectInventory<T> {
    public String getInventoryName() {
        return "Enum";
    }

    @Override
    public void getItem(GenericInventory.Item item, T object) {
        if(object == null) {
            item.name(ChatColor.LIGHT_PURPLE + "Click to Set");
            item.material(XMaterial.ITEM_FRAME);
            return;
        }
        item.name(ChatColor.LIGHT_PURPLE + stringValue(object));
        item.material(XMaterial.PURPLE_STAINED_GLASS_PANE);
    }

    @Override
    public GenericInventory<T> generate() {
        final GenericInventory<T> gi = new GenericInventory<>();
        gi.withName(getInventoryName());
        generateTopRow(gi);

        // Values fill slots 0, 1, 2 and so on in the order values() returns them, and each value
        // is passed to gi.with along with its slot.
        int n = 0;
        for(T v : values()) {
            gi.with(n, (p, curr, item) -> {
                getItem(item, v);
                String add = ChatColor.DARK_GRAY + ChatColor.ITALIC.toString() + "(click to set)";
                // The click hint goes above any lore getItem set, separated by a newline.
                if(item.lore == null) item.lore = add;
                else item.lore = add + "\n" + item.lore;
            }, v);
            n++;
        }

        return gi;
    }

    public abstract T[] values();

    @Override
    public String stringValue(T o) {
        return Objects.toString(o);
    }
}
