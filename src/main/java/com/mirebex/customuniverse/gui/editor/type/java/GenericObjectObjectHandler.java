/*
 * Edits an arbitrary object through chat text: getItem names a blue pane after the value's
 * toString with & colour codes translated, and the typed line is passed to finish unchanged, so
 * the edited result is a String.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import com.mirebex.customuniverse.gui.editor.handler.ObjectChat;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.Objects;
import java.util.function.BiConsumer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GenericObjectObjectHandler extends ObjectChat<Object> {
    private BiConsumer<Player, Object> prompt;

    public GenericObjectObjectHandler withPrompt(BiConsumer<Player, Object> prompt) {
        this.prompt = prompt;
        return this;
    }

    @Override
    public void getItem(GenericInventory.Item item, Object object) {
        // A null value leaves the name null rather than showing "null".
        item.name(object == null ? null : ChatColor.translateAlternateColorCodes('&', Objects.toString(object)));
        item.material(XMaterial.BLUE_STAINED_GLASS_PANE);
    }

    @Override
    public String emptyInstance() {
        return "";
    }

    @Override
    public void onChat(Player p, String s) {
        finish(p, s);
    }

    @Override
    public void prompt(Player p, Object o) {
        // A prompt set through withPrompt replaces the inherited prompt; otherwise ObjectChat's
        // own prompt runs.
        if(prompt != null) prompt.accept(p, o);
        else super.prompt(p, o);
    }
}
