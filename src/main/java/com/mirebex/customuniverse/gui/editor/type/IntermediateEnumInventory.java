/*
 * Two-step picker: the first page lists each non-null intermediate from the supplier, and clicking
 * one opens a second handler to choose an O value, after which the pair is popped back as an
 * IntermediateTuple. The second handler is otherHandler when given, shared by every intermediate,
 * or else a fresh InnerGenericEnumInventory over that intermediate's own get() values.
 * withIntermediateName sets the first page's title and withOtherName derives the second page's
 * title from the intermediate that was clicked.
 */
package com.mirebex.customuniverse.gui.editor.type;

import com.mirebex.customuniverse.gui.editor.GEEnum;
import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.handler.inventory.ObjectInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bukkit.ChatColor;

public class IntermediateEnumInventory<I extends GEIntermediateEnum<I, O>, O extends GEEnum<O>, T extends GEIntermediateEnum.IntermediateTuple<I, O>> extends ObjectInventory<T> {

    private Class<O> clazz;
    /**
     * Class of the tuple type, used as the first page's inventory type; clazz types the values
     * picked on the second page.
     */
    private Class<T> itClazz;
    /**
     * Called each time the first page is generated, so the offered intermediates can change
     * between openings.
     */
    private Supplier<I[]> intermediate;
    /**
     * Null means each intermediate gets its own value list built from its get().
     */
    private ObjectHandler<O> otherHandler;

    private String name = "Intermediate Inventory";
    private Function<I, String> nextName;

    public IntermediateEnumInventory<I, O, T> withIntermediateName(String name) {
        this.name = name;
        return this;
    }
    public IntermediateEnumInventory<I, O, T> withOtherName(Function<I, String> f) {
        this.nextName = f;
        return this;
    }


    public <R> ObjectInventory<GEIntermediateEnum.IntermediateTuple<I, R>> convert(Class<R> clazz) {
        return null;
    }

    public IntermediateEnumInventory(Class<O> clazz, Class<T> itClazz, Supplier<I[]> intermediate) {
        // Same as the four-argument form with no shared second handler.
        this(clazz, itClazz, intermediate, null);
    }
    public IntermediateEnumInventory(Class<O> clazz, Class<T> itClazz, Supplier<I[]> intermediate, ObjectHandler<O> otherHandler) {
        this.clazz = clazz;
        this.itClazz = itClazz;
        this.intermediate = intermediate;
        this.otherHandler = otherHandler;
    }



    public GenericInventory<T> generate() {
        GenericInventory<T> gi = new GenericInventory<>(itClazz);
        gi.withName(this.name);

        gi.withGenerated((p, obj) -> {
            Map<Integer, GenericInventory.Item> list = new HashMap<>();

            // index rises only for non-null intermediates, so nulls leave no gap: [A, null, B]
            // fills slots 0 and 1.
            int index = 0;
            for (I i : intermediate.get()) {
                if(i != null) {
                    GenericInventory.Item item = new GenericInventory.Item();
                    ObjectHandler<O> oh = otherHandler != null ? otherHandler : InnerGenericEnumInventory.make(clazz, i::get);
                    i.getItem(item);
                    item.click(gi.onClickReturningTag(0, (clicker, current) -> {
                        // Only an InnerGenericEnumInventory takes a title, and only when withOtherName
                        // was set. It is set on click, since a shared handler serves every intermediate.
                        if(oh instanceof InnerGenericEnumInventory && nextName != null)((InnerGenericEnumInventory)oh).withName(nextName.apply(i));
                        // The second editor starts from null rather than the current tuple; its
                        // result is wrapped with the clicked intermediate and popped back to
                        // whoever opened this picker.
                        GEObjectHandler.push(clicker, null, oh, (on, to) -> GEObjectHandler.pop(clicker, new GEIntermediateEnum.IntermediateTuple(i, to)));
                    }));
                    list.put(index, item);

                    index++;
                }

            }
            return list;
        });

        return gi;
    }

    /**
     * Null shows a placeholder; a tuple that is not a GEEnum is shown as its toString on an orange
     * pane.
     */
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

}
