/*
 * Turns each battery broadcast into a DY_BATTERY_CHANGE event on the dispatcher passed in at
 * construction.
 */
package com.weldevex.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;

/**
 * Registered at run time for ACTION_BATTERY_CHANGED; posts the battery level in percent.
 */
public class DYBatteryChangeReceiver extends BroadcastReceiver {

    private final DYEventsDispatcher mDispatcher;

    public DYBatteryChangeReceiver(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The percentage comes from this intent's own extras, so a broadcast lacking level or
        // scale posts -1.
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_BATTERY_CHANGE, new DYBatteryChangeMsg(DYDeviceAndOs.getBatteryPercentage(intent))));
    }
}
