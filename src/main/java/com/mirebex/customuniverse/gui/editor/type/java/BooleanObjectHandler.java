/*
 * Edits a Boolean as a single toggle item: getItem shows one of two item templates for the current
 * value, and handle passes the opposite value to GEObjectHandler.pop, so each click flips it. The
 * templates default to a red redstone item and a green glowstone dust item, and withFalse and
 * withTrue swap them per instance.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BooleanObjectHandler extends ObjectHandler<Boolean> {
    /**
     * Shared defaults; every instance starts pointing at these, and the with methods replace the
     * reference rather than changing them.
     */
    private static final GenericInventory.Item FALSE_DEFAULT, TRUE_DEFAULT;

    static {
        FALSE_DEFAULT = new GenericInventory.Item()
                .name(ChatColor.RED + "False")
                .material(XMaterial.REDSTONE)
                .lore(ChatColor.GRAY, ChatColor.ITALIC.toString() + "(click to toggle)")
                .clearOnMake(false);

        TRUE_DEFAULT = new GenericInventory.Item()
                .name(ChatColor.GREEN + "True")
                .material(XMaterial.GLOWSTONE_DUST)
                .lore(ChatColor.GRAY, ChatColor.ITALIC.toString() + "(click to toggle)")
                .clearOnMake(false);
    }

    private GenericInventory.Item f = FALSE_DEFAULT, t = TRUE_DEFAULT;

    public BooleanObjectHandler withFalse(GenericInventory.Item f) {
        this.f = f;
        // The supplied item is changed in place, so its clearOnMake stays false wherever else that
        // item is used.
        this.f.clearOnMake = false;
        return this;
    }

    public BooleanObjectHandler withTrue(GenericInventory.Item t) {
        this.t = t;
        this.t.clearOnMake = false;
        return this;
    }

    @Override
    public void getItem(GenericInventory.Item item, Boolean object) {
        item.from(parse(object) ? t : f);
    }

    @Override
    public void handle(Player p, Boolean o) {
        GEObjectHandler.pop(p, !parse(o));
    }

    private boolean parse(Boolean b) {
        // Null counts as false, so handle on a null value pops true.
        return b == Boolean.TRUE;
    }

    @Override
    public Boolean emptyInstance() {
        return false;
    }
}
