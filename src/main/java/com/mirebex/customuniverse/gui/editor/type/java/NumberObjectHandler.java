/*
 * Edits a number through chat: onChat parses the typed text, and valueOf converts the result to
 * the class given to the constructor, while emptyInstance is that type's zero. The item shows the
 * number as its name on a lime pane.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import com.mirebex.customuniverse.gui.editor.handler.ObjectChat;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.Objects;

import org.bukkit.entity.Player;

public class NumberObjectHandler<T extends Number> extends ObjectChat<T> {
    private Class<T> clazz;
    public NumberObjectHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void getItem(GenericInventory.Item item, Number object) {
        item.name(Objects.toString(object));
        item.material(XMaterial.LIME_STAINED_GLASS_PANE);
    }

    @Override
    public void onChat(Player p, String s) {
        Number d = null;
        try {
            // Whole numbers are tried as long first, so large integers keep full precision; text
            // such as "2.5" falls through to the double parse.
            d = Long.parseLong(s);
        } catch(Exception ignore) {
            try {
                d = Double.parseDouble(s);
            } catch(Exception ignored) {}
        }
        // The parsed value is converted to the target type, so "2.5" for Integer finishes with 2;
        // unparseable text only sends a message and does not finish.
        if(d != null) finish(p, valueOf(d));
        else p.sendMessage("It looks like the number '" + s + "' isn't valid! Type 'cancel' to cancel");
    }

    @Override
    public T emptyInstance() {
        return valueOf(0);
    }

    public T valueOf(Number n) {
        // Both primitive and boxed class tokens are matched, so either can be passed to the
        // constructor.
        if(clazz == double.class || clazz == Double.class) return (T) Double.valueOf(n.doubleValue());
        if(clazz == float.class || clazz == Float.class) return (T) Float.valueOf(n.floatValue());
        if(clazz == long.class || clazz == Long.class) return (T) Long.valueOf(n.longValue());
        if(clazz == int.class || clazz == Integer.class) return (T) Integer.valueOf(n.intValue());
        if(clazz == short.class || clazz == Short.class) return (T) Short.valueOf(n.shortValue());
        if(clazz == byte.class || clazz == Byte.class) return (T) Byte.valueOf(n.byteValue());
        // Number classes not listed above get the parsed Long or Double itself.
        return (T) n;
    }
}
