/*
 * Checks Positive and Negative, which refuse values of the wrong sign and keep their wrapped type
 * through arithmetic, and also NumberUtils' parsing, casting and gcd helpers and NumberX. The
 * public field floors exists so that its generic type, Positive<Integer>, can be read by
 * reflection and passed to toAdvancedNumber.
 */
package com.me.devicemanagement.framework.utility.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.devicemanagement.framework.utility.datatype.Fraction;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

public class NumberTest {

    public Positive<Integer> floors;

    @Test
    void boundedNumbers() {
        assertThrows(IllegalArgumentException.class, () -> new Positive<>(-1));
        assertThrows(IllegalArgumentException.class, () -> new Negative<>(1));
        // A BigDecimal is refused even though it is positive.
        assertThrows(IllegalArgumentException.class, () -> new Positive<>(BigDecimal.ONE));

        Positive<Integer> two = new Positive<>(2);
        // 2 + 3 stays an Integer 5, yet it equals a Positive of 5.0, so equality goes by numeric
        // value; a Negative and a Positive of 0 are still unequal.
        assertEquals(new Positive<>(5.0), two.add(3));
        assertEquals(new Positive<>(6), two.multiply(new Positive<>(3)));
        // Results keep the wrapped type, so Integer division drops the fraction.
        assertEquals(Integer.valueOf(0), two.subtract(new Positive<>(1)).divide(new Positive<>(2)).get());
        assertEquals(0.5, new Positive<>(1.0).divide(2.0).get());
        // 2 - 3 = -1 is not positive, so the result is refused.
        assertThrows(IllegalArgumentException.class, () -> two.subtract(3));
        assertEquals(new Negative<>(-4), new Negative<>(-2).multiply(2));
        Integer product = new Negative<>(-2).multiply(2).get();
        assertEquals(-4, product);
        assertFalse(new Negative<>(0).equals(new Positive<>(0)));

        assertTrue(two.greaterThan(new Positive<>(1)));
        assertTrue(two.lessThan(new Positive<>(3)));
        assertTrue(two.greaterThanOrEqual(new Positive<>(2)));
        assertTrue(two.lessThanOrEqual(new Positive<>(2)));
        assertTrue(two.equal(new Positive<>(2)));
        // The double 2.9 truncates to 2.
        assertEquals(2, new Positive<>(2.9).intValue());
        assertEquals(2L, new Positive<>(2.9).longValue());
    }

    @Test
    void negativeZero() {
        // Zero is accepted as Negative, so ZERO can start a sum: 0 + (-3) = -3.
        Negative<Integer> zero = Negative.ZERO();
        assertEquals(new Negative<>(-3), zero.add(-3));
    }

    @Test
    void numberHelpers() throws Exception {
        assertEquals((short) 12, NumberUtils.toSimpleNumber("12", short.class));
        assertEquals(1.5, NumberUtils.toSimpleNumber("3/2", Fraction.class).doubleValue());
        // -3/2 divides as long, truncating toward zero, so intValue is -1, not -2.
        assertEquals(-1, NumberUtils.toSimpleNumber("-3/2", Fraction.class).intValue());
        assertThrows(NumberFormatException.class, () -> NumberUtils.toSimpleNumber("1/2/3", Fraction.class));
        assertThrows(NumberFormatException.class, () -> NumberUtils.toSimpleNumber("x", Integer.class));
        assertThrows(NumberFormatException.class, () -> NumberUtils.toSimpleNumber("1", String.class));
        assertEquals(new Positive<>(5), NumberUtils.toAdvancedNumber("5", Positive.class, getClass().getField("floors").getGenericType()));
        // Given Integer.class rather than a parameterized type, -5 fails with
        // IllegalArgumentException, the same exception Positive's constructor gives for -1.
        assertThrows(IllegalArgumentException.class, () -> NumberUtils.toAdvancedNumber("-5", Positive.class, Integer.class));
        assertThrows(NumberFormatException.class, () -> NumberUtils.toAdvancedNumber("5", Negative.class, Integer.class));
        assertTrue(NumberUtils.isSimpleNumber(double.class));
        assertFalse(NumberUtils.isSimpleNumber(Positive.class));
        assertTrue(NumberUtils.isAdvancedNumber(Positive.class));

        // gcd ignores signs: 12 and -18 give 6, and a zero argument gives the other one.
        assertEquals(6, NumberUtils.gcd(12, -18));
        assertEquals(5, NumberUtils.gcd(0, 5));
        assertEquals(7, NumberUtils.gcd(7, 0));
        assertEquals(1, NumberUtils.gcd(9, 28));
        assertEquals(3.0, NumberUtils.castToDouble((byte) 3));
        assertThrows(ClassCastException.class, () -> NumberUtils.castToDouble(BigDecimal.ONE));
        // 300 does not fit in a byte and wraps: 300 - 256 = 44.
        assertEquals((byte) 44, NumberUtils.cast(300, Byte.class));
        assertEquals(2, NumberUtils.cast(2.7, int.class));
        assertThrows(ClassCastException.class, () -> NumberUtils.cast(1, BigDecimal.class));

        assertTrue(new NumberX<>(3).isOneOf(1, 3));
        // A null candidate array gives false instead of throwing.
        assertFalse(new NumberX<>(3).isOneOf((Integer[]) null));
        assertTrue(new NumberX<>(3L).equal(3L));
        assertFalse(new NumberX<>(3L).equal(null));
    }
}
