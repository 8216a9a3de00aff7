/*
 * Edits a Map whose keys and values use the handlers that ObjectHandlerType returns for the key
 * and value classes. generate builds an inventory with an add button in the top row and one
 * generated item per entry; adding pushes a key editor and then a value editor, and clicking an
 * entry pushes a value editor for that entry. getItem draws the map itself as a summary listing
 * its entries. Subclasses can change the labels and the value's starting point by overriding
 * inventoryName, elementName and newValue.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.handler.inventory.ObjectInventory;
import com.mirebex.customuniverse.gui.editor.type.ObjectHandlerType;
import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;

public class MapObjectInventory<K, V> extends ObjectInventory<Map<K, V>> {
    private final Class<K> key;
    private final Class<V> val;
    public MapObjectInventory(Class<K> key, Class<V> val) {
        this.key = key;
        this.val = val;
    }

    public void getNewElementItem(GenericInventory.Item item) {
        item.material(XMaterial.ARROW);
        item.name(ChatColor.GREEN + "Add an element");
    }

    /**
     * Starting value handed to the value editor when an element is added; null here.
     */
    public V newValue() {
        return null;
    }

    public String inventoryName(Map<K, V> map){
        return "Map";
    }

    public String elementName(Map<K, V> map) {
        return "Element";
    }

    @Override
    public GenericInventory<Map<K, V>> generate() {
        final GenericInventory<Map<K, V>> gi = new GenericInventory<>();

        gi.withTop(1, (p, original, item) -> {
            getNewElementItem(item);
            // Ask for the key first, then for the value belonging to it
            final int click = gi.onClickReturningTag(1, (pl, curr) -> {
                GEObjectHandler.push(pl, null, ObjectHandlerType.get(key).getHandler(), (top, chosen) -> {
                    if(chosen != null) {
                        GEObjectHandler.push(pl, newValue(), ObjectHandlerType.get(val).getHandler(), (o, nv) -> {
                            if(nv != null) {
                                curr.put(chosen, nv);
                            }
                        }, Map.class);
                        p.sendMessage(ChatColor.YELLOW + "Setting the" + ChatColor.GOLD + " value");
                    }
                }, Map.class);
                p.sendMessage(ChatColor.YELLOW + "Setting the" + ChatColor.GOLD + " key");
            });
            item.click(click);
        }, null);

        gi.withGenerated((p, c) -> {
            final Map<Integer, GenericInventory.Item> list = new HashMap<>();
            int index = 0;

            // With no map there are no entry items.
            if(c == null) return list;

            // Entries take slots 0, 1, 2 in the map's iteration order, which for the LinkedHashMap
            // from emptyInstance is insertion order.
            for(Map.Entry<K, V> e : c.entrySet()){
                final GenericInventory.Item i = new GenericInventory.Item();
                ObjectHandlerType.get(key).getHandler().getItem(i, e.getKey());
                // The entry's value, as text, becomes the first lore line under the key's item.
                i.loreFirstLine = Objects.toString(e.getValue());
                i.click(gi.onClickReturningTag(0, (clicker, current) ->
                        GEObjectHandler.push(clicker, e.getValue(), ObjectHandlerType.get(val).getHandler(), (o, nv) -> {
                            // A null result, the text "delete" in any case, or the DELETE marker
                            // removes the entry; anything else replaces the value under the same
                            // key.
                            if(nv == null || Objects.toString(nv).equalsIgnoreCase("delete") || nv == GEObjectHandler.DELETE) current.remove(e.getKey());
                            else current.put(e.getKey(), nv);
                        })));
                list.put(index, i);
                index++;
            }
            return list;
        });

        gi.withName((p, object) -> inventoryName(object));
        return gi;
    }

    @Override
    public void getItem(GenericInventory.Item item, Map<K, V> object) {
        getNewElementItem(item);
        // A null or empty map shows a green button named by inventoryName with a click hint
        // instead of a listing.
        if (object != null && !object.keySet().isEmpty()) {
            item.name(ChatColor.AQUA + elementName(object) + "s " + ChatColor.DARK_GRAY + "(" + object.keySet().size() + ")");
            item.lore = "";
            item.loreColor = ChatColor.GRAY;
            int count = 0, total = object.size();
            for (Map.Entry<K, V> e : object.entrySet()) {
                item.lore += ChatColor.GRAY + " - ";
                item.lore += Objects.toString(e.getKey()) + ChatColor.DARK_GRAY + " (" + e.getValue()+")\n";
                count++;
                // The listing stops once the lore passes 100 characters while entries remain; for
                // example, if that happens after 3 of 5 entries, "+ 2 more" is appended.
                if (item.lore.length() > 100 && count < total) {
                    item.lore += ChatColor.GREEN + "+ " + (total - count) + " more";
                    break;
                }
            }

        } else item.name(ChatColor.GREEN + inventoryName(object)).lore(ChatColor.DARK_GRAY, "(click to set)");

    }

    @Override
    public Map<K, V> emptyInstance() {
        // Insertion-ordered, so entries are listed in the order they were added.
        return new LinkedHashMap<>();
    }
}
