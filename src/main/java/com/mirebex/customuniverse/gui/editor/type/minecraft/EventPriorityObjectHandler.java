/*
 * Renders an event priority as an editor inventory icon, building on the enum editor it extends.
 * An unset value shows a black pane that invites a click. Each priority gets its own coloured
 * glass pane and matching name colour, from red for LOWEST up to blue for HIGHEST, with a plain
 * pane for MONITOR.
 */
package com.mirebex.customuniverse.gui.editor.type.minecraft;

import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.type.java.EnumInventory;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.event.EventPriority;

public class EventPriorityObjectHandler extends EnumInventory<EventPriority> {
    public EventPriorityObjectHandler(Class<EventPriority> clazz) {
        super(clazz);
    }
    @SuppressWarnings("deprecation")
    @Override
    public void getItem(GenericInventory.Item item, EventPriority object) {
        // A null priority means nothing has been chosen yet, so the icon stays a placeholder and
        // the switch below is never reached.
        if(object == null) {
            item.name(ChatColor.LIGHT_PURPLE + "Click to Set");
            item.material(XMaterial.BLACK_STAINED_GLASS_PANE);
            return;
        }
        XMaterial m = null;
        ChatColor c = null;
        String cs = null;
        // Material and colour are chosen together so the pane and the text always agree; for
        // example, HIGH gives a lime pane with a green name.
        switch(object) {
            case LOWEST:
                m = XMaterial.RED_STAINED_GLASS_PANE;
                c = ChatColor.RED;
                break;
            case LOW:
                m = XMaterial.ORANGE_STAINED_GLASS_PANE;
                c = ChatColor.GOLD;
                break;
            case NORMAL:
                m = XMaterial.YELLOW_STAINED_GLASS_PANE;
                c = ChatColor.YELLOW;
                break;
            case HIGH:
                m = XMaterial.LIME_STAINED_GLASS_PANE;
                c = ChatColor.GREEN;
                break;
            case HIGHEST:
                m = XMaterial.BLUE_STAINED_GLASS_PANE;
                c = ChatColor.BLUE;
                break;
            case MONITOR:
                m = XMaterial.GLASS_PANE;
                // MONITOR needs two codes, white and bold, so it is held as a prebuilt string in
                // cs rather than in the single-colour c.
                cs = ChatColor.WHITE.toString() + ChatColor.BOLD;
                break;
        }
        // The name prefix comes from cs when it is set (MONITOR only) and from c otherwise,
        // followed by the inherited text form of the priority.
        item.name((cs == null ? c.toString() : cs) + stringValue(object));
        item.material(m);
    }
}
