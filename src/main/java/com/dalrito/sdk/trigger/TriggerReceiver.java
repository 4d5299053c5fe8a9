/*
 * Base for the triggers: a BroadcastReceiver that forwards every broadcast to its TriggerListener.
 * It either registers itself for the actions from createIntentFilter or, when the minFreeBytes
 * setting is nonzero, schedules pendingTask through TaskScheduler after the delay from
 * delayProvider. The registered flag keeps register and unregister idempotent. refresh, called as
 * a listener of that setting, moves a live trigger to whichever mode the setting now selects.
 */
package com.dalrito.sdk.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.dalrito.sdk.CommitException;
import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.Refreshable;
import com.dalrito.sdk.SdkSettings;
import com.dalrito.sdk.SizeLimitProvider;
import com.dalrito.sdk.TaskScheduler;
import com.dalrito.sdk.util.TraceFacade;

public abstract class TriggerReceiver extends BroadcastReceiver implements Refreshable {

    /**
     * True only between registerReceiver and unregisterReceiver; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private boolean registered;

    protected final Context context;
    protected final TriggerListener listener;
    protected final EventCode primaryTask;
    protected final EventCode secondaryTask;
    protected final EventCode pendingTask;
    /**
     * The event codes double as queue ids in PendingDatabase, so each trigger's entries live under
     * its own codes.
     */
    protected final int primaryTaskId;
    protected final int secondaryTaskId;
    protected final SizeLimitProvider delayProvider;

    public TriggerReceiver(
        Context context,
        TriggerListener listener,
        EventCode primaryTask,
        EventCode secondaryTask,
        EventCode pendingTask,
        SizeLimitProvider delayProvider) {
        this.context = context;
        this.listener = listener;
        this.primaryTask = primaryTask;
        this.primaryTaskId = primaryTask.getCode();
        this.secondaryTask = secondaryTask;
        this.secondaryTaskId = secondaryTask.getCode();
        this.pendingTask = pendingTask;
        this.delayProvider = delayProvider;
        this.registered = false;

        final SdkSettings config = SdkSettings.getActive();
        config.minFreeBytes.addListener(this);
    }

    public abstract boolean isConditionMet();

    protected abstract IntentFilter createIntentFilter();

    public abstract int getTriggerType();

    public abstract void onTrigger(boolean isFirstTrigger, long elapsedRealTime) throws CommitException;

    public abstract void onIntent(Intent intent) throws CommitException;

    @Override
    public final void onReceive(Context context, Intent intent) {
        final int type = getTriggerType();
        TraceFacade.log(type, 1);
        // No trigger logic runs here; the listener decides what happens with the intent.
        this.listener.onTriggerReceived(this, intent);
    }

    public boolean handleTask(EventCode eventCode) throws CommitException {
        // When the scheduled pendingTask fires, a met condition runs onIntent with no intent;
        // otherwise waiting resumes through register.
        if (eventCode == this.pendingTask) {
            if (isConditionMet()) {
                onIntent(null);
            } else {
                register();
            }

            return true;
        } else {
            // The event is not handled by this trigger
            return false;
        }
    }

    public void unregister() throws CommitException {
        if (this.registered) {
            final int type = getTriggerType();
            TraceFacade.log(type, 2);
            this.context.unregisterReceiver(this);
            this.registered = false;
        }

        // Runs even when no receiver was registered, so it also ends the scheduled mode.
        if (TaskScheduler.isScheduled(this.context, this.pendingTask)) {
            TaskScheduler.cancel(this.context, this.pendingTask);
        }
    }

    protected void register() throws CommitException {
        final SdkSettings config = SdkSettings.getActive();

        // A zero setting selects broadcast mode. Any other value selects a TaskScheduler timer
        // with strategy 2, which is skipped if one is already pending.
        if (((Integer) config.minFreeBytes.get()).intValue() == 0) {
            if (!this.registered) {
                final int type = getTriggerType();
                TraceFacade.log(type, 3);
                final IntentFilter filter = createIntentFilter();
                this.context.registerReceiver(this, filter);
                this.registered = true;
            }
        } else {
            if (!TaskScheduler.isScheduled(this.context, this.pendingTask)) {
                long delayMS = ((Long) this.delayProvider.get()).longValue();
                final int strategy = 2;
                TaskScheduler.scheduleWithType(this.context, this.pendingTask, delayMS, strategy);
            }
        }
    }

    @Override
    public void refresh() throws CommitException {
        // Only a trigger listening in either mode is restarted; an idle one stays idle.
        if (this.registered || TaskScheduler.isScheduled(this.context, this.pendingTask)) {
            unregister();
            register();
        }
    }

    public void collectIds(final SparseArray list) {
        // All three codes map to this trigger, so a lookup by any of them finds it.
        list.put(this.primaryTaskId, this);
        list.put(this.secondaryTaskId, this);
        list.put(this.pendingTask.getCode(), this);
    }
}
