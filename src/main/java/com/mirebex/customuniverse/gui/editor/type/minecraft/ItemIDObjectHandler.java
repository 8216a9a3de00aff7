/*
 * Edits a string item ID through chat, accepting it only when ItemBridgeHandler can resolve it to
 * an item stack, and shows the resolved stack itself as the editor icon.
 */
package com.mirebex.customuniverse.gui.editor.type.minecraft;

import com.mirebex.customuniverse.gui.dependency.ItemBridgeHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.type.java.StringObjectHandler;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemIDObjectHandler extends StringObjectHandler {

    @Override
    public void onChat(Player p, String s) {
        // A non-null lookup is the only acceptance test; an unknown ID gets an error that names it
        // and a fresh prompt with no current value.
        if(ItemBridgeHandler.get(s) != null) this.finish(p, s);
        else {
            p.sendMessage(ChatColor.RED + "Oops! We couldn't find the item " + ChatColor.YELLOW + s);
            prompt(p, null);
        }
    }

    @Override
    public void getItem(GenericInventory.Item item, String s) {
        ItemStack is = ItemBridgeHandler.get(s);
        // A resolved ID replaces the icon with the real stack; an unresolved or null ID falls back
        // to an iron sword marked "<no item>".
        if(is != null) item.override(is);
        else item.material(XMaterial.IRON_SWORD).name(ChatColor.RED + "<no item>");
    }

    @Override
    public String emptyInstance() {return null;}
}
