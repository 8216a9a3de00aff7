/*
 * Registry mapping value classes to the handler that edits them and a supplier of their empty
 * value. The static block registers strings, boxed numbers, booleans, maps and two Bukkit types.
 * get resolves a class by exact match, then by a registered supertype or wrapper of a primitive,
 * then falls back to the Object handler or a one-off enum picker. Types built through the
 * value-list constructors wrap the values in an InnerGenericEnumInventory and have a null default.
 */
package com.mirebex.customuniverse.gui.editor.type;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.handler.inventory.ObjectInventory;
import com.mirebex.customuniverse.gui.editor.type.java.BooleanObjectHandler;
import com.mirebex.customuniverse.gui.editor.type.java.GenericObjectObjectHandler;
import com.mirebex.customuniverse.gui.editor.type.java.MapObjectInventory;
import com.mirebex.customuniverse.gui.editor.type.java.NumberObjectHandler;
import com.mirebex.customuniverse.gui.editor.type.java.StringObjectHandler;
import com.mirebex.customuniverse.gui.editor.type.minecraft.EventPriorityObjectHandler;
import com.mirebex.customuniverse.gui.editor.type.minecraft.MaterialObjectHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bukkit.Material;
import org.bukkit.event.EventPriority;

public class ObjectHandlerType<T> {

    /**
     * Created in register rather than at declaration, so the first registration from the static
     * block finds a map.
     */
    static private Map<Class<?>, ObjectHandlerType<?>> handlers;
    /**
     * Keyed by handler instance; registering the same class or handler again replaces the earlier
     * entry in the matching map.
     */
    static private Map<ObjectHandler<?>, ObjectHandlerType<?>> handlersReversed;

    /**
     * Kept out of handlers, so get returns it only for a request for Object itself.
     */
    private static final ObjectHandlerType<Object> GOOH;

    static {
        register(String.class, new StringObjectHandler(), () -> "");
        register(Long.class, new NumberObjectHandler(Long.class), () -> 0L);
        register(Integer.class, new NumberObjectHandler(Integer.class), () -> 0);
        register(Short.class, new NumberObjectHandler(Short.class), () -> (short) 0);
        register(Byte.class, new NumberObjectHandler(Byte.class), () -> (byte) 0);
        register(Double.class, new NumberObjectHandler(Double.class), () -> 0d);
        register(Float.class, new NumberObjectHandler(Float.class), () -> 0f);
        register(Boolean.class, new BooleanObjectHandler(), () -> false);
        // The map editor is typed for Object keys and values, so it goes through the unchecked
        // cast in registerUnsafe; its default is an insertion-ordered map.
        registerUnsafe(Map.class, new MapObjectInventory<>(Object.class, Object.class), () -> new LinkedHashMap<>());

        // Minecraft
        register(Material.class, new MaterialObjectHandler(), () -> null);
        register(EventPriority.class, new EventPriorityObjectHandler(EventPriority.class), () -> EventPriority.NORMAL);

        // Default
        GOOH = new ObjectHandlerType<>(Object.class, new GenericObjectObjectHandler(), () -> "");
    }

    private static <C> void register(Class<C> clazz, ObjectHandler<C> handler, Supplier<C> empty) { register(new ObjectHandlerType<C>(clazz, handler, empty)); }
    private static <C> void registerUnsafe(Class<C> clazz, ObjectHandler<?> handler, Supplier<C> empty) { register(clazz, (ObjectHandler<C>)handler, empty); }


    public static <T> void register(ObjectHandlerType<T> t) {
        if(handlers == null)handlers = new HashMap<>();
        handlers.put(t.clazz, t);
        if(handlersReversed == null)handlersReversed = new HashMap<>();
        handlersReversed.put(t.handler, t);
    }
    public static <C> ObjectHandlerType<C> get(Class<C> clazz) {
        ObjectHandlerType<?> t;
        // Lookup order is exact class, then a registered class accepting this one, then Object,
        // then enums. Example: get(int.class) finds no key and reaches the Integer entry through
        // isAssignable; get(HashMap.class) returns the Map entry.
        if((t = handlers.get(clazz)) != null)return (ObjectHandlerType<C>)t;

        // HashMap iteration order is unspecified, so when several registered classes accept the
        // same class, which one is returned is not fixed.
        for(ObjectHandlerType<?> v : handlers.values()) {
            if(isAssignable(v.clazz, clazz)) {
                return (ObjectHandlerType<C>)v;
            }
        }

        if(clazz == Object.class)return (ObjectHandlerType<C>)GOOH;
        // An unregistered enum gets a new, uncached type on each call, with a JavaEnumInventory
        // and a null default; any other unmatched class gives null, which canHandle reports as
        // false.
        if(clazz.isEnum())return new ObjectHandlerType(clazz, new JavaEnumInventory(clazz), () -> null);

        return null;
    }
    public static boolean canHandle(Class<?> clazz) {
        return get(clazz) != null;
    }



    private Class<T> clazz;
    private ObjectHandler<T> handler;
    private Supplier<T> empty;

    public ObjectHandlerType(Class<T> clazz, Supplier<T> empty) {
        // The raw GenericObjectInventory edits instances of clazz variable by variable.
        this(clazz, new GenericObjectInventory(clazz), empty);
    }
    public ObjectHandlerType(Class<T> clazz, T[] values) {
        this(clazz, values, null);
    }
    public ObjectHandlerType(Class<T> clazz, T[] values, BiConsumer<GenericInventory.Item, T> getItem) {
        // Value-list constructors pass a null empty supplier, so getDefault returns null for them.
        this(clazz, InnerGenericEnumInventory.make(clazz, values, getItem), null);
    }
    public ObjectHandlerType(Class<T> clazz, Supplier<T[]> values, BiConsumer<GenericInventory.Item, T> getItem) {
        this(clazz, InnerGenericEnumInventory.make(clazz, values, getItem), null);
    }
    public ObjectHandlerType(Class<T> clazz, Function<T, T[]> values, BiConsumer<GenericInventory.Item, T> getItem) {
        this(clazz, InnerGenericEnumInventory.make(clazz, values, getItem), null);
    }
    public ObjectHandlerType(Class<T> clazz, ObjectHandler<T> handler, Supplier<T> empty) {
        this.clazz = clazz;
        this.handler = handler;
        // A null supplier becomes one returning null, so getDefault yields null instead of failing
        // on a missing supplier.
        this.empty = empty == null ? () -> null : empty;
    }

    public Class<T> getClazz() {
        return this.clazz;
    }
    public T getDefault() {
        return this.empty.get();
    }
    public ObjectHandler<T> getHandler() {
        return this.handler;
    }
    public ObjectInventory<T> getInventory() {
        // The cast succeeds only when the handler is an ObjectInventory, as the ones built by
        // these constructors are; any other handler makes it throw ClassCastException.
        return (ObjectInventory<T>) this.handler;
    }

    private static boolean isAssignable(Class<?> a, Class<?> b) {
        // Beyond isAssignableFrom, a wrapper class also accepts its own primitive:
        // isAssignable(Integer.class, int.class) is true, while the reverse order stays false.
        if(a.isAssignableFrom(b))return true;
        if(a == Boolean.class)return b == Boolean.TYPE;
        if(a == Long.class)return b == Long.TYPE;
        if(a == Integer.class)return b == Integer.TYPE;
        if(a == Short.class)return b == Short.TYPE;
        if(a == Byte.class)return b == Byte.TYPE;
        if(a == Float.class)return b == Float.TYPE;
        if(a == Double.class)return b == Double.TYPE;
        return false;
    }
    public static boolean isInstance(Class<?> a, Object b) {
        // Null fits any reference class but no primitive one: isInstance(String.class, null) is
        // true, isInstance(int.class, null) is false.
        if(b == null)return !a.isPrimitive();
        return a.isInstance(b) || isAssignable(a, b.getClass());
    }



}
