/*
 * Maps one input to a two-value DoubleTuple, so a single lambda can return a pair.
 */
package com.mirebex.customuniverse.gui.utils;

import com.mirebex.customuniverse.gui.utils.tuple.DoubleTuple;

@FunctionalInterface
public interface TupleFunction<T, R1, R2> {
    DoubleTuple<R1, R2> apply(T input);
}
