/*
 * Describes objects for an inventory-based editor. An implementing type lists its editable
 * properties as a Vars list; each Var pairs a name, value class, getter, setter and optional
 * ObjectHandler that edits values of that class. Vars offers builder-style with methods that
 * append a Var and return it for more configuration, including reflection helpers over declared
 * fields and action entries that run code when set to true. transmute rebinds a whole list to
 * another owner type. A Var with no handler of its own looks one up from ObjectHandlerType by
 * value class.
 */
package com.mirebex.customuniverse.gui.editor;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandler;
import com.mirebex.customuniverse.gui.editor.handler.inventory.GenericInventory;
import com.mirebex.customuniverse.gui.editor.type.GEIntermediateEnum;
import com.mirebex.customuniverse.gui.editor.type.IntermediateEnumInventory;
import com.mirebex.customuniverse.gui.editor.type.ObjectHandlerType;
import com.mirebex.customuniverse.gui.editor.type.simple.ActionObjectHandler;
import com.mirebex.customuniverse.gui.utils.TriConsumer;
import com.cryptomorin.xseries.XMaterial;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface GEObject<T extends GEObject<T>> {
    default String getInventoryName(Player p){
        return null;
    }

    Vars<T> getVars();

    default void getItem(GenericInventory.Item i){}

    default boolean hasBackButton(){
        return true;
    }

    /**
     * Ordered list of property descriptors for owner type T, kept in the order they were added.
     */
    class Vars<T> extends ArrayList<Vars.Var<T, ?>> {
        /**
         * Builds a new list whose entries read and write through func, so Vars written for T can
         * describe an O that holds a T; this list is left unchanged.
         */
        public <O> Vars<O> transmute(Class<O> other, Function<O, T> func){
            Vars<O> vars = new Vars<>();
            for(Var<T, ?> v : this) vars.add(v.transmute(other, func));
            return vars;
        }

        public <R> Var<T, R> with(Class<R> clazz, String name, Function<T, R> get, BiConsumer<T, R> set) {
            return with(null, clazz, name, get, set);
        }

        public <R> Var<T, R> with(Class<R> clazz, String name, Function<T, R> get, BiConsumer<T, R> set, ObjectHandler<R> handler) {
            return with(null, clazz, name, get, set, handler);
        }

        public <R> Var<T, R> with(Integer index, Class<R> clazz, String name, Function<T, R> get, BiConsumer<T, R> set) {
            return with(index, clazz, name, get, set, null);
        }

        /**
         * The shorter with overloads end here, passing null for an absent index or handler; a null
         * handler makes getHandler fall back to the lookup by class.
         */
        public <R> Var<T, R> with(Integer index, Class<R> clazz, String name, Function<T, R> get, BiConsumer<T, R> set, ObjectHandler<R> handler) {
            return with(new Var<>(index, clazz, name, get, set, handler));
        }

        public <I extends GEIntermediateEnum<I, O>, O extends GEEnum<O>, R extends GEIntermediateEnum.IntermediateTuple<I, O>> Var<T, R> withIntermediate(Integer index, Class<I> intermediate, Class<O> other, Class<R> clazz, String name, Function<T, R> get, TriConsumer<T, I, O> set, IntermediateEnumInventory<I, O, R> handler){
            return withIntermediateUnsafe(index, intermediate, other, clazz, name, t -> get.apply(t), set, handler);
        }

        public <I extends GEIntermediateEnum<I, O>, O extends GEEnum<O>, R extends GEIntermediateEnum.IntermediateTuple> Var<T, R> withIntermediateUnsafe(Integer index, Class<I> intermediate, Class<O> other, Class<R> clazz, String name, Function<T, Object> get, TriConsumer<T, I, O> set, IntermediateEnumInventory<?, ?, ?> handler) {
            // The value the editor sets is cast to an IntermediateTuple and split into its
            // intermediate and value before set receives them; the getter's result is cast to R
            // without a check.
            return withUnsafe(index, clazz, name, get, (t, r) -> set.accept(t, ((GEIntermediateEnum.IntermediateTuple<I, O>)r).getIntermediate(), ((GEIntermediateEnum.IntermediateTuple<I, O>)r).getValue()), handler);
        }

        public <R> Var<T, R> withUnsafe(Integer index, Class<R> clazz, String name, Function<T, Object> get, BiConsumer<T, Object> set){
            return with(Var.unsafe(index, clazz, name, get, set, null));
        }

        public <R> Var<T, R> withUnsafe(Integer index, Class<R> clazz, String name, Function<T, Object> get, BiConsumer<T, Object> set, ObjectHandler<?> handler) {
            return with(Var.unsafe(index, clazz, name, get, set, (ObjectHandler<R>) handler));
        }

        /**
         * Appends and returns the same Var, so callers can go on calling topRow, item or
         * intermediate on it after registering.
         */
        public <R> Var<T, R> with(Var<T, R> var) {
            this.add(var);
            return var;
        }

        public Var<T, ?> withAction(Integer index, String name, GenericInventory.Item item, Consumer<Player> action) {
            // Action entries are Boolean properties whose getter always yields false; the action
            // runs only when the editor sets true, and this overload hands it the clicking player.
            return with(new Var<>(index, Boolean.class, name, t -> false, (p, t, b) -> {
                if(b) action.accept(p);
            }, new ActionObjectHandler().withItem(item)));
        }

        public Var<T, ?> withAction(Integer index, String name, GenericInventory.Item item, Runnable action) {
            // Same as above, but the action does not receive the clicker.
            return with(new Var<>(index, Boolean.class, name, t -> false, (t, b) -> {
                if(b) action.run();
            }, new ActionObjectHandler().withItem(item)));
        }

        public Var<T, ?> withAction(Integer index, Material mat, String name, Runnable action) {
            // The button item is built from the given name and material.
            return with(new Var<>(index, Boolean.class, name, t -> false, (t, b) -> {
                if(b) action.run();
            }, new ActionObjectHandler().withItem(new GenericInventory.Item().name(name).material(mat))));
        }

        public Var<T, ?> withAction(Integer index, XMaterial mat, String name, Runnable action) {
            return with(new Var<>(index, Boolean.class, name, t -> false, (t, b) -> {
                if(b) action.run();
            }, new ActionObjectHandler().withItem(new GenericInventory.Item().name(name).material(mat))));
        }

        /**
         * Registers each field declared directly on clazz, of any visibility and including static
         * ones, unless its name is in except; inherited fields are not included. Each Var takes
         * the field's name. The try wraps the whole loop, so an exception stops it and fields
         * added before it stay registered.
         */
        public Vars<T> withAll(Class<T> clazz, String... except){
            try {
                for(Field f : clazz.getDeclaredFields()){
                    boolean includeField = true;
                    for(String name : except) if(name.equals(f.getName())){
                        includeField = false;
                        break;
                    }
                    if(includeField) with(f, f.getName());
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
            return this;
        }

        /**
         * Each name is looked up in its own try, so a missing field prints a stack trace and is
         * skipped without stopping the rest.
         */
        public Vars<T> with(Class<T> clazz, String... vars){
            for(String v : vars){
                try {
                    Field f = clazz.getDeclaredField(v);
                    with(f, f.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return this;
        }

        /**
         * The Var's class is the field's declared type; a failed reflective read or write prints a
         * stack trace, and a failed read yields null.
         */
        public Var<T, Object> with(Field f, String name) {
            return with((Class<Object>) f.getType(), name, t -> {
                try {
                    // Access is opened only around each read or write and turned off again
                    // afterwards.
                    f.setAccessible(true);
                    Object r = f.get(t);
                    f.setAccessible(false);
                    return r;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }, (t, r) -> {
                try {
                    f.setAccessible(true);
                    f.set(t, r);
                    f.setAccessible(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }

        /**
         * One editable property: how to read and write it on an owner T, the class C of its value,
         * a display name, an optional position, and optional overrides for its handler and button
         * item.
         */
        public static class Var<T, C> {
            /**
             * Moves the entry into the top-row ordering range; see getIndex.
             */
            private boolean isTop;
            /**
             * Gives the allowed values for a chosen intermediate, stored untyped next to that
             * intermediate's class.
             */
            private Function<?, C[]> intermediate;
            private Class<?> intermediateClazz;
            private Integer index;

            private Function<T, C> get;
            private TriConsumer<Player, T, C> set;
            private Class<C> clazz;
            private String name;

            /**
             * Custom button renderer fed the current value; while null, getItem returns false and
             * leaves the item untouched.
             */
            private BiConsumer<C, GenericInventory.Item> item;

            public Var<T, C> topRow(boolean b) {
                this.isTop = b;
                return this;
            }

            public <I> Var<T, C> intermediate(Class<I> intermediate, Function<I, C[]> intermediateValues) {
                this.intermediateClazz = intermediate;
                this.intermediate = intermediateValues;
                return this;
            }

            public Function<?, C[]> getIntermediate() {
                return this.intermediate;
            }

            public Class<?> getIntermediateClazz() {
                return this.intermediateClazz;
            }

            public Class<C> getClazz() {
                return this.clazz;
            }

            public Var<T, C> item(BiConsumer<C, GenericInventory.Item> item){
                this.item = item;
                return this;
            }

            public Var<T, C> item(GenericInventory.Item item){
                // Copies the fixed item into the button on every render, whatever the current
                // value.
                return item((c, i) -> {
                    i.from(item);
                });
            }

            public Var<T, C> item(ItemStack is){
                return item(new GenericInventory.Item().override(is).clearOnMake(false));
            }

            /**
             * Casts the untyped value to C without a check and lets the renderer fill i; true
             * reports that the button was customized.
             */
            public boolean getItem(Object instance, GenericInventory.Item i) {
                if(item == null) return false;
                item.accept((C) instance, i);
                return true;
            }

            /**
             * A null value calls emptyInstance on the handler, if there is one, but null is still returned.
             */
            public C get(T instance){
                C res = get.apply(instance);
                if(res == null && getHandler() != null){
                    getHandler().emptyInstance();
                }
                return res;
            }

            /**
             * Passes the clicking player through; setters built from a plain BiConsumer ignore it.
             */
            public void set(Player clicker, T instance, C obj){
                set.accept(clicker, instance, obj);
            }

            public String getName(){
                return name;
            }

            /**
             * isInstance is always false for a primitive class such as int.class, so
             * primitive-typed vars always reach the later branches. There any Number is passed on
             * without conversion and any other value is ignored, while a boolean var casts the
             * value to Boolean. An object of another type for any other class is dropped silently.
             */
            public void forceSet(Player clicker, T instance, Object obj){
                if(clazz.isInstance(obj)) set(clicker, instance, clazz.cast(obj));
                else if(clazz == byte.class || clazz == short.class || clazz == int.class || clazz == long.class || clazz == float.class || clazz == double.class){
                    if(!(obj instanceof Number)) return;
                    Number n = (Number) obj;
                    set(clicker, instance, (C) n);
                } else if(clazz == boolean.class){
                    Boolean b = (Boolean) obj;
                    set(clicker, instance, (C) b);
                }
            }

            private ObjectHandler<C> handler;
            /**
             * An explicit handler wins; otherwise the lookup by value class happens on every call,
             * and a class with no registered handler logs a warning and yields null each time.
             */
            public ObjectHandler<C> getHandler(){
                if(handler != null) return handler;
                ObjectHandlerType<C> t = ObjectHandlerType.get(clazz);
                if(t == null) {
                    Bukkit.getServer().getLogger().log(Level.WARNING, "No GUI Object handler found for " + clazz + "... Ignoring...");
                    return null;
                }
                return t.getHandler();
            }

            public Class<C> type(){
                return clazz;
            }

            /**
             * Top-row entries are shifted by Integer.MIN_VALUE so they order before all others.
             * For example, index 3 becomes Integer.MIN_VALUE + 3. Null without an index.
             */
            public Integer getIndex() {
                if (index == null) return null;
                return (isTop ? Integer.MIN_VALUE : 0) + index;
            }

            public Var(Class<C> clazz, String name, Function<T, C> get, BiConsumer<T, C> set){
                this(null, clazz, name, get, set, null);
            }
            /**
             * Adapts a two-argument setter to the three-argument form by dropping the clicking
             * player.
             */
            public Var(Integer index, Class<C> clazz, String name, Function<T, C> get, BiConsumer<T, C> set, ObjectHandler<C> handler){
                this(index, clazz, name, get, (p, t, c) -> set.accept(t, c), handler);
            }

            /**
             * For getters and setters typed as Object; the getter's result is cast to C without a
             * check.
             */
            public static <T, C> Var<T, C> unsafe(Integer index, Class<C> clazz, String name, Function<T, Object> get, BiConsumer<T, Object> set, ObjectHandler<C> handler){
                Var<T, C> var = new Var<>();
                var.index = index;
                var.clazz = clazz;
                var.name = name;
                var.get = t -> (C) get.apply(t);
                var.set = (p, t, c) -> set.accept(t, c);
                var.handler = handler;
                return var;
            }

            /**
             * Used only by unsafe, which fills the fields directly.
             */
            private Var(){}
            public Var(Integer index, Class<C> clazz, String name, Function<T, C> get, TriConsumer<Player, T, C> set, ObjectHandler<C> handler){
                this.index = index;
                this.clazz = clazz;
                this.name = name;
                this.get = get;
                this.set = set;
                this.handler = handler;
            }

            /**
             * Composes get with func and applies func before calling set, keeping index, class,
             * name and the explicit handler; topRow is copied too, but intermediate and item
             * settings are not.
             */
            public <O> Var<O, C> transmute(Class<O> other, Function<O, T> func) {
                Var<O, C> n = new Var<>(index, clazz, name, get.compose(func), (p, o, c) -> set.accept(p, func.apply(o), c), handler);
                n.isTop = isTop;
                return n;
            }

            @Override
            public String toString() {
                return "Var{" +
                        "isTop=" + isTop +
                        ", index=" + index +
                        ", get=" + get +
                        ", set=" + set +
                        ", clazz=" + clazz +
                        ", name='" + name + '\'' +
                        ", handler=" + handler +
                        '}';
            }
        }
    }
}
