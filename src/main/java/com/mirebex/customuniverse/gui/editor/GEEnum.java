/*
 * Default button for editor enum constants: the constant's toString name shown on orange stained
 * glass.
 */
package com.mirebex.customuniverse.gui.editor;

import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

public interface GEEnum<E extends GEEnum<E>> {
    default void getItem(GenericInventory.Item item){
        item.name(this.toString());
        item.material(XMaterial.ORANGE_STAINED_GLASS);
    }
}
