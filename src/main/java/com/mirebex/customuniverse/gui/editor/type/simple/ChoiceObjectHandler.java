/*
 * Cycles a string setting through a fixed list of options registered with with(), showing each
 * option's own item stack as the icon. Matching ignores case, while the value handed on keeps the
 * case it was registered with.
 */
package com.mirebex.customuniverse.gui.editor.type.simple;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChoiceObjectHandler extends ObjectHandler<String> {
    private List<String> options = new ArrayList<>();
    private List<String> optionsCased = new ArrayList<>();
    private Map<String, ItemStack> map = new LinkedHashMap<>();
    public ChoiceObjectHandler() {}
    /**
     * Three parallel structures share one order: options and the map keys are lower-cased for
     * lookup, and optionsCased keeps the original text for output.
     */
    public ChoiceObjectHandler with(String value, ItemStack is) {
        options.add(value.toLowerCase());
        optionsCased.add(value);
        map.put(value.toLowerCase(), is);
        return this;
    }

    @Override
    public void getItem(GenericInventory.Item item, String object) {
        if(object == null) object = this.emptyInstance();
        item.item(map.get(object.toLowerCase()));
    }

    @Override
    public void handle(Player p, String o) {
        if(o == null) o = this.emptyInstance();
        // An unknown value gives indexOf -1, so it moves to index 0; with options a, b, c and
        // current "C", idx is (2+1)%3 = 0 and "a" is passed to pop.
        int idx = (options.indexOf(o.toLowerCase()) + 1) % options.size();
        GEObjectHandler.pop(p, optionsCased.get(idx));
    }

    @Override
    public String emptyInstance() {
        // The first registered option is the default, so at least one with() call must come before
        // any null value is drawn or handled.
        return optionsCased.get(0);
    }
}
