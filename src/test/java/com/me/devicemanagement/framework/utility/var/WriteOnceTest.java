/*
 * Checks that WriteOnce accepts one set, made either directly or by a supplier on the first get,
 * and refuses any later one.
 */
package com.me.devicemanagement.framework.utility.var;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class WriteOnceTest {

    @Test
    void setsOnlyOnce() {
        WriteOnce<String> value = new WriteOnce<>();
        assertNull(value.get());
        value.set("a");
        // Refused even though the value equals the one held.
        assertThrows(IllegalStateException.class, () -> value.set("a"));
        assertEquals("a", value.get());

        WriteOnce<String> lazy = new WriteOnce<>(() -> "b");
        assertFalse(lazy.isSet());
        // The first get runs the supplier and counts as the one write.
        assertEquals("b", lazy.get());
        assertTrue(lazy.isSet());
        assertThrows(IllegalStateException.class, () -> lazy.set("c"));
    }
}
