/*
 * Checks that Tuple.make returns the tuple class matching its argument count, or null for one
 * value, and that apply maps each element through a function on the same object.
 */
package com.mirebex.customuniverse.gui.utils.tuple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TupleTest {

    @Test
    void makeGivesTheTupleOfItsLengthAndApplyChangesItInPlace() {
        assertTrue(Tuple.make(1, 2) instanceof DoubleTuple);
        assertTrue(Tuple.make(1, 2, 3) instanceof TripleTuple);
        assertTrue(Tuple.make(1, 2, 3, 4) instanceof QuadTuple);
        assertNull(Tuple.make(1));

        Tuple t = Tuple.make("a", null, 3);
        assertSame(t, t.apply(s -> s + "!"));
        // The null element reaches the function as null, and string concatenation turns it into
        // "null!".
        assertEquals(new TripleTuple<>("a!", "null!", "3!"), t);
        assertEquals("a!", t.val1(String.class));
        // val1 gives null when the first value is not of the requested class.
        assertNull(t.val1(Integer.class));
    }
}
