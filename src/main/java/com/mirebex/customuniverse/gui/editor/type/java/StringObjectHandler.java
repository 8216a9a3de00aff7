/*
 * Edits a String through chat: the typed line is passed to finish unchanged, and the item is a
 * blue pane named after the text with & colour codes translated.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import com.mirebex.customuniverse.gui.editor.handler.ObjectChat;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.cryptomorin.xseries.XMaterial;

import java.util.function.BiConsumer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class StringObjectHandler extends ObjectChat<String> {
    private BiConsumer<Player, String> prompt;

    public StringObjectHandler withPrompt(BiConsumer<Player, String> prompt) {
        this.prompt = prompt;
        return this;
    }

    @Override
    public void getItem(GenericInventory.Item item, String object) {
        // Null and empty text both leave the name null.
        item.name(object == null || object.length() == 0 ? null : ChatColor.translateAlternateColorCodes('&', object));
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
    public void prompt(Player p, String o) {
        // A prompt set through withPrompt replaces ObjectChat's own prompt.
        if(prompt != null) prompt.accept(p, o);
        else super.prompt(p, o);
    }
}
