/*
 * Builds the editor inventory for a GEObject type: one slot per variable that has a handler,
 * showing its current value, with a click that opens that handler's editor and writes the result
 * back through the variable. A null object is first replaced by the default registered in
 * ObjectHandlerType, both when generating and when naming or drawing it. getName and getItem
 * supply the title and the item that stand for the object elsewhere, falling back to the split
 * class name and an oak sign.
 */
package com.mirebex.customuniverse.gui.editor.type;

import com.mirebex.customuniverse.gui.editor.GEObject;
import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.handler.inventory.ObjectInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;

public class GenericObjectInventory<T extends GEObject<T>> extends ObjectInventory<T> {

    private XMaterial material = XMaterial.OAK_SIGN;
    private Class<T> clazz;

    public GenericObjectInventory(Class<T> clazz) {
        this.clazz = clazz;
    }

    public GenericInventory<T> generate() {
        GenericInventory<T> gi = new GenericInventory<>(clazz);
        gi.withName(this::getName);
        gi.withBackButton(GEObject::hasBackButton);
        gi.withGenerated((p, obj) -> {
            Map<Integer, GenericInventory.Item> list = new HashMap<>();
            if(obj == null)obj = ObjectHandlerType.get(clazz).getDefault();

            for(GEObject.Vars.Var<T, ?> var : obj.getVars()) {
                ObjectHandler<Object> oh = (ObjectHandler<Object>) var.getHandler();
                if(oh == null)continue;
                Object curr = var.get(obj);
                GenericInventory.Item item = new GenericInventory.Item();
                // A variable may draw its own item; only when its getItem returns false does the
                // handler draw it, after values not already of the variable's class are passed
                // through oh.parse.
                if(!var.getItem(curr, item)) {
                    Object val = var.getClazz().isInstance(curr) ? curr : oh.parse(curr);
                    oh.getItem(item, val);
                    if(var.getName() != null) {
                        // The handler's item name moves into the lore and the variable name
                        // becomes the title: name "5" and lore "Count" under variable "Limit" give
                        // name "Limit" and lore "5\nCount".
                        item.lore = item.lore == null ? item.name : (item.name + "\n" + item.lore);
                        item.name = var.getName();
                    }
                }

                // The click opens the handler's editor on curr, the value captured when the page
                // was built, and its result is force-set on the edited object.
                item.click(gi.onClickReturningTag(0, (clicker, current) ->
                    GEObjectHandler.push(clicker, curr, oh, (o, t) -> ((GEObject.Vars.Var) var).forceSet(clicker, (GEObject) o, t))));

                // vars without an explicit index go after the highest index used so far
                int index = var.getIndex() != null ? var.getIndex() : (list.isEmpty() ? 0 : Collections.max(list.keySet()) + 1);
                // An explicit index equal to one already filled replaces that item, since put
                // overwrites.
                list.put(index, item);
            }

            return list;
        });

        return gi;
    }

    public String getName(@Nullable Player p, T obj) {
        if(obj == null) {
            obj = ObjectHandlerType.get(clazz).getDefault();
        }

        String s = obj.getInventoryName(p);
        // Example: "PlayerData" becomes " Player Data", then "Player Data"; a run of capitals
        // stays together, so "NPCData" stays "NPCData".
        if(s == null)s = clazz.getSimpleName().replaceAll("([A-Z]+)", " $1").replaceAll("^ *(.*?) *$", "$1");
        return s;
    }

    public void getItem(GenericInventory.Item i, T object) {
        if(object == null)object = ObjectHandlerType.get(clazz).getDefault();
        object.getItem(i);
        // The name and oak sign are used only when the object's getItem left i.item unset.
        if(i.item == null)i.name(getName(null, object)).material(material);
    }

}
