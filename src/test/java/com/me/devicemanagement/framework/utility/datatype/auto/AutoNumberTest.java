/*
 * Checks the counters: AutoIncrement counts up from its start, get returns the last value handed
 * out and reinit restarts; AutoDecrement counts down, and AutoRotate wraps a counter after a given
 * count.
 */
package com.me.devicemanagement.framework.utility.datatype.auto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.IntSupplier;

import org.junit.jupiter.api.Test;

public class AutoNumberTest {

    private static int[] take(int count, IntSupplier next) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = next.getAsInt();
        }
        return values;
    }

    @Test
    void counters() {
        AutoIncrement increment = AutoIncrement.from(5);
        assertArrayEquals(new int[]{5, 6, 7}, take(3, increment::next));
        assertEquals(7, increment.get());
        increment.reinit();
        assertEquals(5, increment.next());
        // With a second argument of 2, each value is returned twice before the next.
        assertArrayEquals(new int[]{5, 5, 6, 6}, take(4, new AutoIncrement(5, 2)::next));
        assertArrayEquals(new int[]{10, 9, 8}, take(3, new AutoDecrement(10)::next));
        assertArrayEquals(new int[]{0, 1, 2, 0, 1}, take(5, new AutoRotate<>(AutoIncrement.from(0), 3)::next));

        String[] words = {"a", "bb", "cc", "dd"};
        // Three words have length 2, so the counter hands out 0, 1, 2 and get returns the last, 2.
        assertEquals(2, AutoIncrement.from(0).over(words).on(word -> word.length() == 2).get());
    }
}
