/*
 * Offers a list of values as a one-page picker: each value gets a slot, in order from 0, drawn by
 * getItem with a "(click to set)" line put above its lore. Every make overload ends in the
 * Function variant, which builds an anonymous subclass whose values() calls that function and
 * whose getItem uses the supplied renderer or, when it is null, the default one. The default draws
 * a null as a placeholder, a GEEnum through its own getItem and anything else as its toString on
 * an orange pane.
 */
package com.mirebex.customuniverse.gui.editor.type;

import com.mirebex.customuniverse.gui.editor.GEEnum;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.handler.inventory.ObjectInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

abstract class InnerGenericEnumInventory<T> extends ObjectInventory<T> {

    public static <T> InnerGenericEnumInventory<T> make(Class<T> clazz, T[] values, BiConsumer<GenericInventory.Item, T> getItem) {
        return make(clazz, a -> values, getItem);
    }

    public static <T> InnerGenericEnumInventory<T> make(Class<T> clazz, Supplier<T[]> values, BiConsumer<GenericInventory.Item, T> getItem) {
        return make(clazz, a -> values.get(), getItem);
    }

    public static <T extends GEEnum<T>> InnerGenericEnumInventory<T> make(Class<T> clazz, Supplier<T[]> values) {
        return make(clazz, a -> values.get(), (i, t) -> t.getItem(i));
    }

    /**
     * The function's argument is never used; values() always applies it to null, so it is
     * re-evaluated on each call.
     */
    public static <T> InnerGenericEnumInventory<T> make(Class<T> clazz, Function<T, T[]> values, BiConsumer<GenericInventory.Item, T> getItem) {
        return new InnerGenericEnumInventory<T>(clazz) {
            @Override
            public T[] values() {
                return values.apply(null);
            }

            @Override
            public void getItem(GenericInventory.Item item, T object) {
                if(getItem == null)super.getItem(item, object);
                else
                    getItem.accept(item, object);
            }
        };
    }


    /**
     * Package-visible so subclasses such as JavaEnumInventory can read the class.
     */
    Class<T> clazz;

    private String name;

    public InnerGenericEnumInventory(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * getName reads this field on each call, so a later withName changes every title produced
     * after it.
     */
    public InnerGenericEnumInventory<T> withName(String name) {
        this.name = name;
        return this;
    }
    public String getName(@Nullable Player p, T obj) {
        // A null name falls back to the simple class name split before capitals.
        return name == null ? clazz.getSimpleName().replaceAll("([A-Z]+)", " $1").replaceAll("^ *(.*?) *$", "$1") : name;
    }
    public abstract T[] values();

    public GenericInventory<T> generate() {
        GenericInventory<T> gi = new GenericInventory<>(clazz);
        gi.withName(this::getName);

        int n = 0;
        // values() is read once here, so the slots reflect the list as it was when generated.
        for(T v : values()) {
            gi.with(n, (p, curr, item) -> {
                this.getItem(item, v);
                String add = ChatColor.DARK_GRAY + "" + ChatColor.ITALIC + "(click to set)";
                // A null lore becomes the hint alone; otherwise the hint goes first on its own
                // line.
                if(item.lore == null)item.lore = add;
                else item.lore = add + "\n" + item.lore;
            }, v);
            n++;
        }

        return gi;
    }

    public void getItem(GenericInventory.Item item, T object) {
        if(object == null) {
            item.name(ChatColor.LIGHT_PURPLE + "Click to Set");
            item.material(XMaterial.ITEM_FRAME);
            return;
        }
        if(object instanceof GEEnum) {
            ((GEEnum<?>) object).getItem(item);
            return;
        }
        item.name(ChatColor.GREEN + object.toString());
        item.material(XMaterial.ORANGE_STAINED_GLASS_PANE);
    }

    public T emptyInstance() {
        return null;
    }


}
