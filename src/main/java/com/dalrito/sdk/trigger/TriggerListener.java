package com.dalrito.sdk.trigger;

import android.content.Intent;

import com.dalrito.sdk.EventCode;

/**
 * What a trigger hands its work to: the SDK's worker.
 */
public interface TriggerListener {

    /**
     * Runs the task now; false when it cannot be taken. The flag tells whether the trigger's
     * condition held (true), the deadline passed (false) or neither applies (null).
     */
    boolean submit(EventCode code, Boolean conditionMet);

    /**
     * A trigger's broadcast arrived; the listener passes it to the trigger's onIntent on its own
     * thread.
     */
    void onTriggerReceived(TriggerReceiver trigger, Intent intent);
}
