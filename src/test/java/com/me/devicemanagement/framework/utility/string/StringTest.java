/*
 * Checks how MultiLineString and StringBuilderX lay out indented lines.
 */
package com.me.devicemanagement.framework.utility.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

public class StringTest {

    @Test
    void multiLineString() {
        MultiLineString lines = new MultiLineString().add("x").add(7).intend(2);
        lines.addMany("items", Arrays.asList("a", "b"), ", ").addMany("none", Collections.emptyList(), ", ").appendPrefix("> ");
        // intend(2) indents the lines added so far, and addMany joins its label and items with ",
        // ", so an empty list leaves just the label; appendPrefix then puts "> " before every
        // line.
        assertEquals(">   x\n>   7\n> items, a, b\n> none", lines.get());
        assertEquals(4, lines.getLines().size());
    }

    @Test
    void stringBuilderX() {
        StringBuilderX sb = new StringBuilderX(2).append("a").up().append("b").up().append("c").down().down().newLine().append("d");
        assertEquals("  a\n    b\n      c\n\n  d\n", sb.toString());
        // Two downs brought the builder back to its starting indentation, and going below that
        // throws.
        assertThrows(UnsupportedOperationException.class, sb::down);
        assertEquals("x\ny\n", new StringBuilderX().append("x").setLevel(3).append("y").toString());
    }
}
