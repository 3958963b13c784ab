/*
 * Checks LoggerX over a java.util.logging Logger whose only handler collects each published record
 * into a list. This lets the test count the records and inspect their level, message and thrown
 * exception after switching between info and debug levels.
 */
package com.me.devicemanagement.framework.utility.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

public class LoggerXTest {

    @Test
    void logsAtLevels() {
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger("LoggerXTest");
        // Without this the records would also go to the parent logger's handlers.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        LoggerX log = new LoggerX();
        log.setLogger(logger);
        assertEquals("LoggerXTest", log.getName());

        log.setInfoLevel();
        assertFalse(log.isDebugLevel());
        assertSame(Level.INFO, log.getLevel());
        // The supplier throws if it is called, so the test fails should LoggerX build a FINE
        // message while only INFO is on.
        log.fine(() -> { throw new AssertionError("built below FINE"); });
        log.info("started");
        log.severe("broken");
        log.exception("failed", new IOException("disk"));

        log.setDebugLevel();
        assertTrue(log.isDebugLevel());
        log.fine(() -> "detail");
        log.fine(sb -> sb.append("built"));

        // Three records are logged at info level and two after switching to debug; the FINE call
        // made under INFO adds none.
        assertEquals(5, records.size());
        assertSame(Level.INFO, records.get(0).getLevel());
        assertSame(Level.SEVERE, records.get(1).getLevel());
        assertEquals("disk", records.get(2).getThrown().getMessage());
        assertEquals("detail", records.get(3).getMessage());
        assertEquals("built", records.get(4).getMessage());
    }
}
