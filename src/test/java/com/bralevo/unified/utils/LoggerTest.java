/*
 * The test initialises the Logger singleton with a tag, raises its minimum level to WARN and logs
 * a warning with a throwable. It then reads Robolectric's captured log for that tag to check that
 * exactly one WARN entry was written. The level is reset afterwards.
 */
package com.bralevo.unified.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The lobby's log wrapper writes each call at its level, above the set minimum. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void resetLevel() {
        // Logger is a singleton, so its level is put back to VERBOSE after each test for any other
        // test in the same run.
        Logger.INSTANCE.setLogLevel(Logger.VERBOSE);
    }

    @Test
    public void aWarningWithItsThrowableIsLoggedAsAWarningWhenTheLevelIsWarn() {
        // The tag given here is the one the captured logs are read by below.
        Logger.INSTANCE.init("LoggerTest", true);
        Logger.INSTANCE.setLogLevel(Logger.WARN);
        Logger.INSTANCE.w(new IllegalStateException("cause"), "logout failed");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LoggerTest");
        assertEquals(1, logs.size());
        // The entry's type is the android.util.Log priority it was written at.
        assertEquals(Log.WARN, logs.get(0).type);
    }
}
