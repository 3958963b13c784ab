/*
 * Checks that Collectorz.toStrictSet collects distinct elements and throws
 * IllegalArgumentException, the exception StrictSet.add raises, when an element repeats.
 */
package com.me.devicemanagement.framework.utility.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

public class CollectorzTest {

    @Test
    void toStrictSetRefusesRepeat() {
        assertEquals(3, Stream.of("a", "b", "c").collect(Collectorz.toStrictSet()).size());
        assertThrows(IllegalArgumentException.class, () -> Stream.of("a", "b", "a").collect(Collectorz.toStrictSet()));
    }
}
