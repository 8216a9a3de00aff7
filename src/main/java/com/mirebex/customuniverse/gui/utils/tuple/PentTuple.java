/*
 * Holds five values with typed accessors, and the first four can be changed through setters that
 * each return the value just stored. Equality, hashing and toString cover all five values.
 * Tuple.make builds no tuple of this size, so instances come only from this constructor.
 */
package com.mirebex.customuniverse.gui.utils.tuple;

import java.util.Objects;

public class PentTuple<T1, T2, T3, T4, T5> implements Tuple {
    private T1 v1;
    private T2 v2;
    private T3 v3;
    private T4 v4;
    private T5 v5;
    public PentTuple(T1 v1, T2 v2, T3 v3, T4 v4, T5 v5) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
    }

    @Override
    public T1 val1() {
        return v1;
    }

    @Override
    public T2 val2() {
        return v2;
    }

    @Override
    public T3 val3() {
        return v3;
    }

    @Override
    public T4 val4() {
        return v4;
    }

    /**
     * The Tuple interface declares accessors for four positions only, so this fifth one is
     * reachable only through a PentTuple reference or through get(4).
     */
    public T5 val5() {
        return v5;
    }

    /**
     * Returns the argument rather than the old value, so a call can be used inline as the value
     * just stored.
     */
    public T1 setVal1(T1 v1) {
        this.v1 = v1;
        return v1;
    }

    public T2 setVal2(T2 v2) {
        this.v2 = v2;
        return v2;
    }

    public T3 setVal3(T3 v3) {
        this.v3 = v3;
        return v3;
    }

    public T4 setVal4(T4 v4) {
        this.v4 = v4;
        return v4;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next hash; values hashing to 1 through 5 give
        // 33, 1026, 31810 and finally 986115, nulls count as 0, and int overflow wraps.
        int result = Objects.hashCode(v1);
        result = result * 31 + Objects.hashCode(v2);
        result = result * 31 + Objects.hashCode(v3);
        result = result * 31 + Objects.hashCode(v4);
        result = result * 31 + Objects.hashCode(v5);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        // Type arguments are not checked, only the five values by Objects.equals, so nulls in
        // matching positions count as equal.
        if (o instanceof PentTuple) {
            PentTuple pt = (PentTuple)o;
            return
                    Objects.equals(v1, pt.v1) &&
                            Objects.equals(v2, pt.v2) &&
                            Objects.equals(v3, pt.v3) &&
                            Objects.equals(v4, pt.v4) &&
                            Objects.equals(v5, pt.v5);
        }
        return false;
    }

    @Override
    public Object get(int index) {
        // Indexes 0 to 3 pick v1 to v4; any other index, negative or past 4, returns v5.
        return index == 0 ? v1 : index == 1 ? v2 : index == 2 ? v3 : index == 3 ? v4 : v5;
    }

    @Override
    public String toString() {
        return "PentTuple(" + v1 + "," + v2 + "," + v3 + "," + v4 + "," + v5 + ")";
    }
}
