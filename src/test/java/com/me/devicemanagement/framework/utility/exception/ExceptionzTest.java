/*
 * Checks the helpers for code that throws checked exceptions: hasException reports whether a
 * runnable threw, and runWithoutThrow and getWithoutException rethrow a checked exception as a
 * RuntimeException whose cause is the original, so its message stays reachable.
 */
package com.me.devicemanagement.framework.utility.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.devicemanagement.framework.utility.function.RunAndThrow;
import com.me.devicemanagement.framework.utility.function.ThrowableSupplier;

import java.io.IOException;

import org.junit.jupiter.api.Test;

public class ExceptionzTest {

    @Test
    void runsAndCatches() {
        assertTrue(Exceptionz.hasException(() -> { throw new IOException("disk"); }));
        assertFalse(Exceptionz.hasException(() -> { }));

        RunAndThrow<IOException> failing = () -> { throw new IOException("disk"); };
        // getCause is the IOException itself, so the text "disk" is read from it, not from the
        // wrapper.
        assertEquals("disk", assertThrows(RuntimeException.class, failing::runWithoutThrow).getCause().getMessage());

        ThrowableSupplier<String, IOException> supplier = () -> "value";
        assertEquals("value", supplier.getWithoutException());
        ThrowableSupplier<String, IOException> broken = () -> { throw new IOException("gone"); };
        assertEquals("gone", assertThrows(RuntimeException.class, broken::getWithoutException).getCause().getMessage());
    }
}
