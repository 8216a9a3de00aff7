package com.mirebex.customuniverse.gui.editor.handler;

import com.mirebex.customuniverse.Main;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GEObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Takes clicks in editor inventories, the chat lines of players being asked, and drops the
 * editors of a player who leaves.
 */
public class ObjectHandlerListener implements Listener {

    public static void setup() {
        Bukkit.getPluginManager().registerEvents(new ObjectHandlerListener(), Main.that);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        InventoryHolder holder = e.getInventory().getHolder();
        if (!(holder instanceof GenericInventory.Holder)) return;
        // No item moves in an editor, in either inventory of the view.
        e.setCancelled(true);
        if (e.getRawSlot() >= 0 && e.getRawSlot() < e.getInventory().getSize())
            ((GenericInventory<?>.Holder) holder).click((Player) e.getWhoClicked(), e.getRawSlot());
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (!ObjectChat.isAsked(p)) return;
        e.setCancelled(true);
        // Chat comes in off the main thread; the answer opens inventories, so it runs on it.
        Bukkit.getScheduler().runTask(Main.that, () -> ObjectChat.answer(p, e.getMessage()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        ObjectChat.forget(e.getPlayer());
        GEObjectHandler.drop(e.getPlayer());
    }
}
