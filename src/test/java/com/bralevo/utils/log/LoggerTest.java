/*
 * Tests the static Logger. Logs made by a custom factory are filtered by the global level. Trace
 * areas become traceable only at TRACE level and cover nested names, while trace-all switches
 * every area on.
 */
package com.bralevo.utils.log;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoggerTest {

    /**
     * Logger's settings are static, so each one a test changes is set back afterwards to keep the
     * tests independent.
     */
    @After
    public void restore() {
        Logger.setFactory(null);
        Logger.setLevel(Log.Level.INFO);
        Logger.setTraceAll(false);
        Logger.setTrace("events.bus", false);
    }

    @Test
    public void levelFiltersMessagesOfTheFactoryLogs() {
        final List<String> lines = new ArrayList<>();
        Logger.setFactory(new LogFactory() {
            @Override
            public Log createLog() {
                return new LogAbstract() {
                    @Override
                    public void log(Level level, String message, Throwable e) {
                        // checkLevel is asked on every call, so a level set after this log was
                        // created still applies.
                        if (checkLevel(level)) lines.add(getFormatter().format(this, level, message, e));
                    }
                };
            }
        });
        // The log is created before the level is raised to WARN, yet its info message is still
        // dropped.
        Log log = Logger.getLogger("net");
        Logger.setLevel(Log.Level.WARN);

        log.info("hidden");
        log.error("shown");
        // The static warn also goes through the factory's log and is formatted without a name.
        Logger.warn("root");

        assertEquals("[[ERROR] net: shown, [WARN] root]", lines.toString());
    }

    @Test
    public void traceAreasNeedTraceLevelAndCoverNestedAreas() {
        Logger.setTrace("events.bus", true);
        // An enabled area is still not traceable while the level is above TRACE.
        assertFalse(Logger.isTraceable("events.bus"));

        Logger.setLevel(Log.Level.TRACE);
        // An area covers the names below it after a dot; a sibling area stays off until trace-all
        // is set.
        assertTrue(Logger.isTraceable("events.bus.idle"));
        assertFalse(Logger.isTraceable("events.widgets"));

        Logger.setTraceAll(true);
        assertTrue(Logger.isTraceable("events.widgets"));
    }
}
