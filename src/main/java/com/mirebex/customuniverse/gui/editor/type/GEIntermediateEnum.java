/*
 * An enum-like editor choice whose get() yields the values offered beneath it; IntermediateTuple
 * pairs a picked intermediate with the value then chosen under it.
 */
package com.mirebex.customuniverse.gui.editor.type;

import com.mirebex.customuniverse.gui.editor.GEEnum;

public interface GEIntermediateEnum<E extends GEIntermediateEnum<E, T>, T> extends GEEnum<E> {
    T[] get();
    class IntermediateTuple<I, T> {
        private I e;
        private T t;
        public IntermediateTuple(I e, T t) {
            this.e = e;
            this.t = t;
        }
        public I getIntermediate() {
            return e;
        }
        public T getValue() {
            return t;
        }
    }
}
