/*
 * Robolectric tests of PowerTrigger, which holds a scheduled task until the device is on power or
 * the task's deadline passes. A task goes out either a countdown after a power-connected broadcast
 * with the battery reported as plugged, or at its deadline with conditionMet false. A server
 * setting moves a waiting trigger from a screen-on receiver to a polled task. The listener records
 * each submission as "tag conditionMet". runDueAlarms plays the service's part by feeding due
 * alarms back to handleTask, so each test advances the clock and then runs the alarms.
 */
package com.dalrito.sdk.trigger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.SdkSettings;
import com.dalrito.sdk.TaskScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PowerTriggerTest {

    /**
     * Submissions in order, as "<tag> <conditionMet>"; the assertions show that the tag of
     * CODE_10007 is "upload".
     */
    private final List<String> submitted = new ArrayList<>();
    private Application app;
    private PowerTrigger trigger;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkSettings.init(app);
        // Pending tasks stay in the database between tests, so they are cleared before each one.
        PendingDatabase.getInstance(app).clearAll();
        // Starts every test on battery: level 10 of 100, with EXTRA_PLUGGED 0, which means no
        // power source.
        battery(10, 0);
        trigger = new PowerTrigger(app, new TriggerListener() {
            @Override
            public boolean submit(EventCode code, Boolean conditionMet) {
                submitted.add(code.getTag() + " " + conditionMet);
                return true;
            }

            @Override
            public void onTriggerReceived(TriggerReceiver t, Intent intent) {
                // Forwards to the receiver at once; any exception becomes an AssertionError so
                // that it fails the test.
                try {
                    t.onIntent(intent);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, SdkSettings.getActive().minBatchBytes);
    }

    @Test
    public void pluggingInStartsTheCountdownThatSubmitsTheTask() throws Exception {
        // The deadline is 60000 ms and the countdown once powered is 1000 ms; neither is due yet,
        // so running alarms submits nothing.
        trigger.schedule(EventCode.CODE_10007, 60000, 1000);
        runDueAlarms();
        assertEquals(0, submitted.size());

        // The sticky battery state must say plugged before the broadcast, since the trigger can
        // read it when the broadcast arrives.
        battery(10, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The broadcast only starts the countdown; nothing is submitted yet.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, submitted.size());

        // After 1000 ms the countdown alarm is due and submits with conditionMet true, after which
        // the task is no longer pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        runDueAlarms();
        assertEquals(List.of("upload true"), submitted);
        assertFalse(PendingDatabase.getInstance(app).hasTask(EventCode.CODE_10007));
    }

    @Test
    public void withoutPowerTheTaskGoesAtItsDeadline() throws Exception {
        // With a 5000 ms deadline, nothing is due at 4000 ms and the task goes at 5000 ms with
        // conditionMet false; the screen-on broadcast alone never counts as power.
        trigger.schedule(EventCode.CODE_10007, 5000, 1000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        runDueAlarms();
        assertEquals(0, submitted.size());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        runDueAlarms();
        assertEquals(List.of("upload false"), submitted);
    }

    @Test
    public void aServerSettingSwitchesAWaitingTriggerFromReceiverToPolling() throws Exception {
        trigger.schedule(EventCode.CODE_10007, 60000, 1000);
        // While the trigger waits in receiver mode, exactly one screen-on receiver is registered.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());

        // Setting "422" to "1" drops the receiver and schedules CODE_10010 instead; the finally
        // block puts it back to "0" because the active settings outlive this test.
        SdkSettings.getActive().loadFromJson(new JSONObject().put("422", "1"));
        try {
            assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());
            assertTrue(TaskScheduler.isScheduled(app, EventCode.CODE_10010));
        } finally {
            SdkSettings.getActive().loadFromJson(new JSONObject().put("422", "0"));
        }
    }

    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** Hands each alarm that is due to the trigger, as the service does with its task code. */
    private void runDueAlarms() throws Exception {
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // The list is copied because cancel removes entries from the list being walked.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(manager).getScheduledAlarms())) {
            // Alarms later than the Robolectric clock, which idleFor advances, stay scheduled.
            if (alarm.getTriggerAtMs() > SystemClock.elapsedRealtime()) continue;
            manager.cancel(alarm.operation);
            trigger.handleTask(TaskScheduler.taskFromIntent(shadowOf(alarm.operation).getSavedIntent()));
        }
    }
}
