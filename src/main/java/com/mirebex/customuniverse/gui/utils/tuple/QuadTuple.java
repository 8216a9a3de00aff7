/*
 * A mutable four-value tuple whose typed accessors override the Tuple defaults, with setters that
 * return the value just stored. Tuple.apply rewrites all four positions through these setters.
 * equals, hashCode and toString cover all four values in order.
 */
package com.mirebex.customuniverse.gui.utils.tuple;

import java.util.Objects;

public class QuadTuple<T1, T2, T3, T4> implements Tuple {
    private T1 v1;
    private T2 v2;
    private T3 v3;
    private T4 v4;
    public QuadTuple(T1 v1, T2 v2, T3 v3, T4 v4) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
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
        // The hash is ((h1*31+h2)*31+h3)*31+h4 with null as 0; hashes 1, 2, 3 and 4 give 31810,
        // and int overflow wraps.
        int result = Objects.hashCode(v1);
        result = result * 31 + Objects.hashCode(v2);
        result = result * 31 + Objects.hashCode(v3);
        result = result * 31 + Objects.hashCode(v4);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        // Any QuadTuple is compared by its four values with Objects.equals, whatever its type
        // arguments; a tuple of another size never equals it.
        if (o instanceof QuadTuple) {
            QuadTuple qt = (QuadTuple)o;
            return
                    Objects.equals(v1, qt.v1) &&
                            Objects.equals(v2, qt.v2) &&
                            Objects.equals(v3, qt.v3) &&
                            Objects.equals(v4, qt.v4);
        }
        return false;
    }

    @Override
    public Object get(int index) {
        // Indexes 0 to 2 choose v1 to v3; any other index returns v4.
        return index == 0 ? v1 : index == 1 ? v2 : index == 2 ? v3 : v4;
    }

    @Override
    public String toString() {
        return "QuadTuple(" + v1 + "," + v2 + "," + v3 + "," + v4 + ")";
    }
}
