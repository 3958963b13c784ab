/*
 * Checks how Validation chains pass and fail checks and how throw_if_failed reports a failure with
 * the tag's name, file and path.
 */
package com.me.devicemanagement.framework.utility.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ValidationTest {

    @Test
    void chainsChecksAndThrowsOnFailure() {
        // Trace: failIf(false) and passIf(false) each defer to the next check, and failIf(true,
        // "third") fails, so the chain fails with "third".
        Validation chain = Validation.failIf(false, "first", Validation.passIf(false, Validation.failIf(true, "third")));
        assertTrue(chain.isFail());
        assertEquals("third", chain.getFailureMessage());

        // A check that settles the result ignores whatever is chained after it.
        assertEquals("first", Validation.failIf(true, "first", Validation.fail("second")).getFailureMessage());
        assertTrue(Validation.passIf(true, Validation.fail("skipped")).isPass());
        assertTrue(Validation.passIf(true, "never").isPass());
        assertEquals("needed", Validation.passIf(false, "needed").getFailureMessage());
        assertNull(Validation.pass().getFailureMessage());

        XMLTag tag = new XMLTag();
        tag.tagName = "server";
        Validation.pass().throw_if_failed(tag, IllegalStateException::new);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> Validation.fail("no port").throw_if_failed(tag, IllegalStateException::new));
        // The tag has no file, so File reads null, and the XPath comes from tagName alone.
        assertTrue(e.getMessage().startsWith("Validation failed for [server] : no port\nAt File   : null\nXPath : /server"));
    }
}
