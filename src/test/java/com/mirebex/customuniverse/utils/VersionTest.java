/*
 * Checks how dotted version strings are parsed and how versions are ordered.
 */
package com.mirebex.customuniverse.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest {

    @Test
    void partsParseUntilTheFirstThatIsNoNumber() {
        assertTrue(new Version("1.20").is(new Version(1, 20, 0)));
        assertTrue(new Version("1.x.3").is(new Version(1, 0, 0)));
        assertTrue(Version.tryBuildFrom("2.0.1.7").is(new Version(2, 0, 1)));
        assertNull(Version.tryBuildFrom(null));
    }

    @Test
    void versionsCompareMajorThenMinorThenUpdate() {
        // 1.9.5 comes before 1.10.0 because parts compare as numbers, 9 below 10, not as text.
        Version v195 = new Version(1, 9, 5), v1100 = new Version(1, 10, 0);
        assertTrue(v195.before(v1100));
        assertFalse(v1100.before(v195));
        assertTrue(new Version(2, 1, 0).after(new Version(2, 0, 9)));
        assertFalse(new Version(2, 0, 9).after(new Version(2, 0, 9)));
        assertTrue(new Version(2, 0, 9).afterOrSame(new Version(2, 0, 9)));
        assertTrue(new Version(2, 0, 9).beforeOrSame(new Version(2, 0, 9)));
        assertFalse(new Version(2, 0, 10).beforeOrSame(new Version(2, 0, 9)));
        // The two-argument Version equals the parsed "1.20.0", so an omitted update part is 0.
        assertTrue(new Version(1, 20).equals(new Version("1.20.0")));
    }
}
