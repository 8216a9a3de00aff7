/*
 * Acts as a button in the editor rather than an editable value: it draws a fixed template icon
 * and, when handled, passes true to GEObjectHandler.pop whatever the current value is.
 */
package com.mirebex.customuniverse.gui.editor.type.simple;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;

public class ActionObjectHandler extends ObjectHandler<Boolean> {
    private GenericInventory.Item item = new GenericInventory.Item().clearOnMake(false).name("Action").material(XMaterial.STONE_BUTTON);

    public ActionObjectHandler() { }
    public ActionObjectHandler withItem(GenericInventory.Item item) {
        // The template is cloned so that later edits to the caller's item don't change it, and
        // clearOnMake is forced off here just as in the default template.
        this.item = item.clone().clearOnMake(false);
        return this;
    }
    @Override
    public void getItem(GenericInventory.Item item, Boolean object) {
        // Copies the template into the slot's item, then sets clearOnMake(false) on the result as
        // well.
        item.from(this.item).clearOnMake(false);
    }

    @Override
    public void handle(Player p, Boolean o) {
        GEObjectHandler.pop(p, true);
    }

    @Override
    public Boolean emptyInstance() {return false;}
}
