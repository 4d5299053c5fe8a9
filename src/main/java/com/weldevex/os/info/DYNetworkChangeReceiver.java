/*
 * Turns each connectivity broadcast into a DY_CONNECTIVITY_CHANGE event on the dispatcher passed
 * in at construction.
 */
package com.weldevex.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;

/**
 * Registered at run time for CONNECTIVITY_ACTION; posts the new network type.
 */
public class DYNetworkChangeReceiver extends BroadcastReceiver {

    private final DYEventsDispatcher mDispatcher;

    public DYNetworkChangeReceiver(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent's extras and queries the active network afresh, so it posts -1 when
        // nothing is connected.
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_CONNECTIVITY_CHANGE, new DYNetworkTypeChangeMsg(DYDeviceAndOs.getNetworkType())));
    }
}
