package com.mirebex.customuniverse.gui.editor.handler.inventory;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.bukkit.entity.Player;

/**
 * Each player's stack of open editors. push opens a handler for a value; pop ends the top one,
 * hands its value to the callback given at push, and shows the editor beneath again.
 */
public class GEObjectHandler {

    /**
     * A value that asks for the entry it would replace to be removed.
     */
    public static final Object DELETE = new Object();

    private static final Map<UUID, Deque<Frame>> STACKS = new ConcurrentHashMap<>();

    private static class Frame {
        private final ObjectHandler<Object> handler;
        private final Object value;
        private final BiConsumer<Object, Object> callback;

        @SuppressWarnings("unchecked")
        private Frame(ObjectHandler<?> handler, Object value, BiConsumer<?, ?> callback) {
            this.handler = (ObjectHandler<Object>) handler;
            this.value = value;
            this.callback = (BiConsumer<Object, Object>) callback;
        }
    }

    /**
     * The callback gets the value of the editor beneath (null at the bottom) and the new value.
     */
    public static <T> void push(Player p, T current, ObjectHandler<T> handler, BiConsumer<Object, T> callback) {
        push(p, current, handler, callback, Object.class);
    }

    /**
     * The class names what the callback's first argument, the value beneath, is.
     */
    public static <T, B> void push(Player p, T current, ObjectHandler<T> handler, BiConsumer<B, T> callback, Class<B> beneath) {
        STACKS.computeIfAbsent(p.getUniqueId(), k -> new ArrayDeque<>()).push(new Frame(handler, current, callback));
        handler.handle(p, current);
    }

    public static void pop(Player p, Object value) {
        Deque<Frame> stack = STACKS.get(p.getUniqueId());
        if (stack == null || stack.isEmpty()) return;
        Frame top = stack.pop();
        Frame beneath = stack.peek();
        top.callback.accept(beneath == null ? null : beneath.value, value);
        // A callback that pushed or popped has already shown the right editor.
        if (stack.peek() != beneath) return;
        if (beneath == null) p.closeInventory();
        else beneath.handler.handle(p, beneath.value);
    }

    public static void drop(Player p) {
        STACKS.remove(p.getUniqueId());
    }
}
