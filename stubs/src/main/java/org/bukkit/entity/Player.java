// Stand-in for the Bukkit API: a player, written for CustomUniverse's own tests and start.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player who keeps the messages sent to them, an item in hand and an open inventory.
 */
public class Player implements CommandSender {

    private final UUID uniqueId;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private ItemStack itemInHand;
    private Inventory openInventory;

    public Player(String name) {
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** @return the offline-mode id made from the name */
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Stand-in, for tests: the messages received so far, raw with their colour codes. */
    public List<String> getMessages() {
        return messages;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        this.itemInHand = item;
    }

    /** The inventory becomes the player's open inventory. */
    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
    }

    public void closeInventory() {
        this.openInventory = null;
    }

    /** Stand-in: the open top inventory, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
