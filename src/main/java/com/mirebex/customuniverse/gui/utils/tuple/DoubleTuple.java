/*
 * A mutable pair whose values can be replaced after construction. Equality and hash code follow
 * the current values, so changing a value while the tuple is a map key or set member changes its
 * hash.
 */
package com.mirebex.customuniverse.gui.utils.tuple;

import java.util.Objects;

public class DoubleTuple<T1, T2> implements Tuple {
    private T1 v1;
    private T2 v2;
    public DoubleTuple(T1 v1, T2 v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    public T1 val1() {
        return v1;
    }

    @Override
    public T2 val2() {
        return v2;
    }

    public void setVal1(T1 v1) {
        this.v1 = v1;
    }

    public void setVal2(T2 v2) {
        this.v2 = v2;
    }

    @Override
    public int hashCode() {
        // For values that hash to 1 and 2, the result is 1*31+2 = 33; a null value counts as 0.
        return Objects.hashCode(v1) * 31 + Objects.hashCode(v2);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        // The raw instanceof accepts any DoubleTuple whatever its type arguments, so two pairs are
        // equal when their values are.
        if (o instanceof DoubleTuple) {
            DoubleTuple dt = (DoubleTuple)o;
            return Objects.equals(v1, dt.v1) && Objects.equals(v2, dt.v2);
        }
        return false;
    }

    @Override
    public Object get(int index) {
        // Only index 0 selects v1; every other index, negative ones included, returns v2.
        return index == 0 ? v1 : v2;
    }

    @Override
    public String toString() {
        return "DoubleTuple(" + v1 + "," + v2 + ")";
    }
}
