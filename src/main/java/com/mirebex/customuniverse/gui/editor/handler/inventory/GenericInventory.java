package com.mirebex.customuniverse.gui.editor.handler.inventory;

import com.cryptomorin.xseries.XMaterial;
import com.mirebex.customuniverse.gui.utils.TriConsumer;
import com.mirebex.customuniverse.gui.utils.tuple.DoubleTuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A chest inventory that shows a value: a top row (the back button in its first slot) and the
 * slots below it. Keys from 0 are the slots below the top row; keys shifted by Integer.MIN_VALUE
 * are top-row slots.
 */
public class GenericInventory<T> {

    private static final int ROW = 9, MAX_SIZE = 54;

    private BiFunction<Player, T, String> name = (p, value) -> "";
    private Predicate<T> backButton = value -> true;
    private BiFunction<Player, T, Map<Integer, Item>> generated;
    private final Map<Integer, DoubleTuple<TriConsumer<Player, T, Item>, T>> fixed = new LinkedHashMap<>();
    /**
     * Click actions by tag, made anew each time the inventory is opened.
     */
    private Map<Integer, BiConsumer<Player, T>> clicks = new HashMap<>();

    public GenericInventory() {
    }

    /**
     * The class only fixes T.
     */
    public GenericInventory(Class<T> clazz) {
    }

    public GenericInventory<T> withName(String name) {
        return withName((p, value) -> name);
    }

    public GenericInventory<T> withName(BiFunction<Player, T, String> name) {
        this.name = name;
        return this;
    }

    public GenericInventory<T> withBackButton(Predicate<T> backButton) {
        this.backButton = backButton;
        return this;
    }

    public GenericInventory<T> withGenerated(BiFunction<Player, T, Map<Integer, Item>> generated) {
        this.generated = generated;
        return this;
    }

    /**
     * A slot below the top row. Clicking it hands the choice back, when there is one.
     */
    public GenericInventory<T> with(int slot, TriConsumer<Player, T, Item> item, T choice) {
        fixed.put(slot, new DoubleTuple<>(item, choice));
        return this;
    }

    public GenericInventory<T> withTop(int slot, TriConsumer<Player, T, Item> item, T choice) {
        return with(Integer.MIN_VALUE + slot, item, choice);
    }

    /**
     * Stores the action under the first free tag from the one asked for, and returns that tag for
     * Item.click.
     */
    public int onClickReturningTag(int tag, BiConsumer<Player, T> action) {
        while (clicks.containsKey(tag)) tag++;
        clicks.put(tag, action);
        return tag;
    }

    public void open(Player p, T value) {
        clicks = new HashMap<>();
        Map<Integer, Item> items = new HashMap<>();
        Map<Integer, T> choices = new HashMap<>();
        fixed.forEach((key, slot) -> {
            Item item = new Item();
            slot.val1().accept(p, value, item);
            items.put(key, item);
            if (slot.val2() != null) choices.put(key, slot.val2());
        });
        if (generated != null) items.putAll(generated.apply(p, value));
        boolean back = backButton.test(value);
        if (back) items.put(Integer.MIN_VALUE, new Item().name(ChatColor.RED + "Back").material(XMaterial.BARRIER));

        int body = items.keySet().stream().filter(k -> k >= 0).max(Integer::compare).orElse(-1) + 1;
        int size = Math.min(MAX_SIZE, ROW + (body + ROW - 1) / ROW * ROW);
        Holder holder = new Holder(value, back, clicks);
        Inventory inventory = Bukkit.createInventory(holder, size, name.apply(p, value));
        holder.inventory = inventory;
        items.forEach((key, item) -> {
            int raw = key >= 0 ? ROW + key : key - Integer.MIN_VALUE;
            if (raw >= inventory.getSize() || (key < 0 && raw >= ROW)) return;
            inventory.setItem(raw, item.make());
            if (item.click != null) holder.tags.put(raw, item.click);
            if (choices.containsKey(key)) holder.choices.put(raw, choices.get(key));
        });
        p.openInventory(inventory);
    }

    /**
     * Marks an open editor inventory and answers its clicks.
     */
    public class Holder implements InventoryHolder {
        private final T value;
        private final boolean back;
        private final Map<Integer, BiConsumer<Player, T>> clicks;
        private final Map<Integer, Integer> tags = new HashMap<>();
        private final Map<Integer, T> choices = new HashMap<>();
        private Inventory inventory;

        private Holder(T value, boolean back, Map<Integer, BiConsumer<Player, T>> clicks) {
            this.value = value;
            this.back = back;
            this.clicks = clicks;
        }

        @Override
        public Inventory getInventory() {
            return inventory;
        }

        public void click(Player p, int raw) {
            if (raw == 0 && back) GEObjectHandler.pop(p, value);
            else if (choices.containsKey(raw)) GEObjectHandler.pop(p, choices.get(raw));
            else if (tags.containsKey(raw)) clicks.get(tags.get(raw)).accept(p, value);
        }
    }

    /**
     * What one slot shows: an item stack with a name and lore lines, and the tag of its click
     * action.
     */
    public static class Item {
        public ItemStack item;
        public String name;
        /**
         * Lines joined by "\n".
         */
        public String lore;
        public ChatColor loreColor;
        public String loreFirstLine;
        /**
         * Whether the stack's own name and lore are dropped when the item is made.
         */
        public boolean clearOnMake = true;
        private Integer click;

        public Item name(String name) {
            this.name = name;
            return this;
        }

        public Item material(XMaterial material) {
            return item(material.parseItem());
        }

        public Item material(Material material) {
            return item(new ItemStack(material));
        }

        public Item lore(ChatColor color, String lore) {
            this.loreColor = color;
            this.lore = lore;
            return this;
        }

        public Item clearOnMake(boolean clearOnMake) {
            this.clearOnMake = clearOnMake;
            return this;
        }

        public Item item(ItemStack item) {
            this.item = item;
            return this;
        }

        /**
         * Shows the stack as it is: the name and lore set so far are dropped.
         */
        public Item override(ItemStack item) {
            this.name = null;
            this.lore = null;
            this.loreFirstLine = null;
            return item(item);
        }

        /**
         * Copies everything but the click tag from the other item.
         */
        public Item from(Item other) {
            this.item = other.item;
            this.name = other.name;
            this.lore = other.lore;
            this.loreColor = other.loreColor;
            this.loreFirstLine = other.loreFirstLine;
            this.clearOnMake = other.clearOnMake;
            return this;
        }

        public Item click(int tag) {
            this.click = tag;
            return this;
        }

        @Override
        public Item clone() {
            Item item = new Item().from(this);
            item.click = click;
            return item;
        }

        /**
         * The stack a player sees, or null without one.
         */
        public ItemStack make() {
            if (item == null) return null;
            ItemStack stack = item.clone();
            ItemMeta meta = stack.getItemMeta();
            if (clearOnMake) {
                meta.setDisplayName(null);
                meta.setLore(null);
            }
            if (name != null) meta.setDisplayName(name);
            List<String> lines = new ArrayList<>();
            if (loreFirstLine != null) lines.add(loreFirstLine);
            if (lore != null) Collections.addAll(lines, lore.split("\n"));
            if (!lines.isEmpty()) {
                if (loreColor != null) lines.replaceAll(line -> loreColor + line);
                meta.setLore(lines);
            }
            stack.setItemMeta(meta);
            return stack;
        }
    }
}
