/*
 * A common view over the fixed-size tuples: implementations supply get(int), and the defaults
 * build positional and type-checked access on top of it. apply rewrites a tuple's values in place
 * as strings. make picks the tuple class from the argument count, so callers can handle pairs,
 * triples and quads without knowing which one they hold.
 */
package com.mirebex.customuniverse.gui.utils.tuple;

import java.util.function.Function;

public interface Tuple {
    /**
     * The shown implementations don't check the range: an index past the last position returns the
     * last value.
     */
    Object get(int index);

    /**
     * The defaults for val3 and val4 call get with 2 and 3 even on smaller tuples, so on a
     * DoubleTuple they return its second value.
     */
    default Object val1() {return get(0);}
    default Object val2() {return get(1);}
    default Object val3() {return get(2);}
    default Object val4() {return get(3);}

    default <T> T val1(Class<T> clazz) {return get(0, clazz);}
    default <T> T val2(Class<T> clazz) {return get(1, clazz);}
    default <T> T val3(Class<T> clazz) {return get(2, clazz);}
    default <T> T val4(Class<T> clazz) {return get(3, clazz);}
    default <T> T get(int index, Class<T> clazz) {
        Object o = get(index);
        // isInstance is false for null, so a null value and a value of another type both give
        // null; for a DoubleTuple("x", 5), val2(String.class) returns null.
        return clazz.isInstance(o) ? (T)o : null;
    }

    // Replaces each value with func applied to its string form; only Double, Triple and Quad tuples are changed
    default Tuple apply(Function<String, String> func) {
        // A null function leaves every value untouched and returns the same tuple.
        if(func == null) return this;
        if(this instanceof DoubleTuple) {
            ((DoubleTuple)this).setVal1(func.apply(String.valueOf(this.val1())));
            ((DoubleTuple)this).setVal2(func.apply(String.valueOf(this.val2())));
        } else if(this instanceof TripleTuple) {
            ((TripleTuple)this).setVal1(func.apply(String.valueOf(this.val1())));
            ((TripleTuple)this).setVal2(func.apply(String.valueOf(this.val2())));
            ((TripleTuple)this).setVal3(func.apply(String.valueOf(this.val3())));
        } else if(this instanceof QuadTuple) {
            ((QuadTuple)this).setVal1(func.apply(String.valueOf(this.val1())));
            ((QuadTuple)this).setVal2(func.apply(String.valueOf(this.val2())));
            ((QuadTuple)this).setVal3(func.apply(String.valueOf(this.val3())));
            ((QuadTuple)this).setVal4(func.apply(String.valueOf(this.val4())));
        }
        // The same tuple object comes back, now holding only Strings, so a position that held the
        // Integer 5 holds "5" and a typed read with Integer.class then returns null.
        return this;
    }

    static Tuple makeFromArray(Object[] args) {
        // Only lengths 2, 3 and 4 produce a tuple; any other length, five included, returns null.
        if(args.length == 2) return new DoubleTuple<>(args[0], args[1]);
        else if(args.length == 3) return new TripleTuple<>(args[0], args[1], args[2]);
        else if(args.length == 4) return new QuadTuple<>(args[0], args[1], args[2], args[3]);

        return null;
    }

    static Tuple make(Object... args) {
        return makeFromArray(args);
    }
}
