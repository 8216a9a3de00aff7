package com.mirebex.customuniverse.gui.editor.handler;

import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Edits a value through chat: the inventory closes, the player is asked, and the next chat line
 * goes to onChat instead of the chat. 'cancel' keeps the value as it was.
 */
public abstract class ObjectChat<T> extends ObjectHandler<T> {

    /**
     * What each player being asked answers to, until finish.
     */
    private static final Map<UUID, Consumer<String>> ASKED = new ConcurrentHashMap<>();

    @Override
    public void handle(Player p, T current) {
        p.closeInventory();
        ASKED.put(p.getUniqueId(), line -> {
            if (line.equalsIgnoreCase("cancel")) finish(p, current);
            else onChat(p, line);
        });
        prompt(p, current);
    }

    /**
     * Takes a chat line; calls finish with the value, or tells the player and asks again.
     */
    public abstract void onChat(Player p, String s);

    /**
     * Ends the question and hands the value back.
     */
    public void finish(Player p, T value) {
        ASKED.remove(p.getUniqueId());
        GEObjectHandler.pop(p, value);
    }

    public void prompt(Player p, T o) {
        p.sendMessage(ChatColor.GREEN + "Type the new value in chat, or 'cancel' to keep it " + ChatColor.GRAY + ChatColor.ITALIC.toString() + "(current value: " + o + ")");
    }

    public static boolean isAsked(Player p) {
        return ASKED.containsKey(p.getUniqueId());
    }

    /**
     * Hands a chat line to the question the player is being asked, if any.
     */
    public static void answer(Player p, String line) {
        Consumer<String> question = ASKED.get(p.getUniqueId());
        if (question != null) question.accept(line);
    }

    public static void forget(Player p) {
        ASKED.remove(p.getUniqueId());
    }
}
