/*
 * A TimedTrigger whose condition holds when power-save mode is off and the battery is at or above
 * a configurable percentage, or when the device is plugged in. It listens for screen on/off and
 * power connect/disconnect broadcasts and re-checks the condition on each. resumeIntervalMs is the
 * delay used when TriggerReceiver schedules the pending task instead of registering.
 */
package com.dalrito.sdk.trigger;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.dalrito.sdk.DeviceUtil;
import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.IntSetting;
import com.dalrito.sdk.SdkSettings;
import com.dalrito.sdk.util.DeviceInfo;

public class PowerTrigger extends TimedTrigger {

    /**
     * Read on every check, so a changed setting applies without rebuilding the trigger.
     */
    private IntSetting batteryThreshold;

    public PowerTrigger(Context context, TriggerListener listener, IntSetting batteryThreshold) {
        super(
            context,
            listener,
            EventCode.CODE_10003,
            EventCode.CODE_10004,
            EventCode.CODE_10010,
            SdkSettings.getActive().resumeIntervalMs);
        this.batteryThreshold = batteryThreshold;
    }

    @Override
    public int getTriggerType() {
        return 5;
    }

    @Override
    public boolean isConditionMet() {
        final PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        if (DeviceInfo.isPowerSaveMode(pm)) {
            // System is in powersave mode
            return false;
        }

        // Is the battery above the allowed threshold or is the device charging?
        final Intent batteryStatus = DeviceUtil.getBatteryStatusIntent(this.context);
        final int batteryPercent = DeviceUtil.getBatteryPercent(batteryStatus);
        // Example: with a threshold of 30, a battery at 45% passes here. At 25% the result depends
        // on EXTRA_PLUGGED, where any nonzero value counts as plugged. A -1 percent from
        // unreadable extras is below any non-negative threshold.
        if (batteryPercent >= ((Integer) this.batteryThreshold.get()).intValue()) {
            return true;
        }

        final int state = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return (state != 0);
    }

    @Override
    protected boolean shouldTrigger(boolean isFirstTrigger, Intent intent) {
        final boolean shouldTrigger;
        // A null intent and the four filtered actions re-evaluate the condition; any other action
        // just echoes isFirstTrigger.
        if ((intent == null) || intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
            || intent.getAction().equals(Intent.ACTION_SCREEN_ON)
            || intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)
            || intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            shouldTrigger = isConditionMet();
        } else {
            shouldTrigger = isFirstTrigger;
        }
        return shouldTrigger;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

}
