/*
 * Holds tasks back until the device has an active connected network. tryTask stores a requested
 * event in PendingDatabase under the primary or secondary queue id, and starts listening for
 * connectivity broadcasts when the first entry is queued. onIntent or onTrigger later calls
 * flushTasks, which submits every stored entry to the listener and deletes it. backoffMs goes to
 * TriggerReceiver, which uses it as the delay when register() schedules the pending task instead
 * of a receiver.
 */
package com.dalrito.sdk.trigger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrito.sdk.CommitException;
import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.SdkSettings;
import com.dalrito.sdk.util.LogFacade;
import com.dalrito.sdk.util.TraceFacade;

import java.util.Iterator;
import java.util.List;

public class ConnectivityTrigger extends TriggerReceiver {

    public ConnectivityTrigger(Context context, TriggerListener listener) {
        super(
            context,
            listener,
            EventCode.CODE_10001,
            EventCode.CODE_10002,
            EventCode.CODE_10009,
            SdkSettings.getActive().backoffMs);
    }

    /**
     * Reads the NetworkInfo carried in a connectivity broadcast; a broadcast without one counts as
     * not connected.
     */
    public static boolean isConnectedIntent(Intent intent) {
        final NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        return (info != null && info.isConnected());
    }

    @Override
    public int getTriggerType() {
        return 4;
    }

    public boolean handlePrimaryTask(EventCode eventCode) throws CommitException {
        return tryTask(this.primaryTaskId, eventCode);
    }

    public boolean handleSecondaryTask(EventCode eventCode) throws CommitException {
        return tryTask(this.secondaryTaskId, eventCode);
    }

    @Override
    public void onTrigger(boolean isFirstTrigger, long elapsedRealtime) throws CommitException {
        // With both queues empty there is nothing to flush or wait for, so no receiver is
        // registered.
        if (!hasPendingTasks()) {
            return;
        }

        if (isConditionMet()) {
            flushTasks();
        } else {
            register();
        }
    }

    @Override
    public boolean isConditionMet() {
        final String permName = Manifest.permission.ACCESS_NETWORK_STATE;
        final String packageName = this.context.getPackageName();
        final int status = this.context.getPackageManager().checkPermission(permName, packageName);
        // A missing ACCESS_NETWORK_STATE grant makes this return true, so queued tasks are flushed
        // instead of waiting.
        if (PackageManager.PERMISSION_GRANTED != status) {
            // We don't have permission to check connectivity status
            return true;
        }

        final ConnectivityManager cm =
            (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    @Override
    public void onIntent(Intent intent) throws CommitException {
        // The broadcast's own NetworkInfo is checked first. A null intent, which
        // TriggerReceiver.handleTask passes when the pending task fires, falls back to querying
        // the current state. Unregistering before the flush stops further broadcasts for queues
        // that the flush then empties.
        if (((intent != null && isConnectedIntent(intent)) || isConditionMet())) {
            unregister();
            flushTasks();
        }
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Returns false only when the condition is met and nothing is stored. It returns true both for
     * a new entry and for one already present, so a repeated request for the same queue and event
     * code is stored once.
     */
    private boolean tryTask(int queueId, EventCode eventCode) throws CommitException {
        if (isConditionMet()) {
            // Device is connected; nothing to queue
            return false;
        }

        LogFacade.log(4, 66, new Object[]{eventCode.getTag()});

        PendingDatabase db = PendingDatabase.getInstance(this.context);

        // Save the requested task in the pending database
        if (db.hasEntryForTask(queueId, eventCode)) {
            return true;
        }

        // hasPendingTasks is checked before the insert, so registration happens only when this
        // entry is the first in either queue.
        if (!hasPendingTasks()) {
            // We have no more pending tasks; register for connectivity changes
            register();
        }

        // The time columns are zero because this queue is released by connectivity alone, not by
        // time.
        db.insertEntry(queueId, eventCode, 0L, 0L, 0L);
        return true;
    }

    private void flushTasks() throws CommitException {
        PendingDatabase database = PendingDatabase.getInstance(this.context);
        List pendingTasks;

        // Run all tasks from primary queue
        pendingTasks = database.getEntries(this.primaryTaskId);
        // Primary entries go first with a null second argument to submit, and secondary ones
        // follow with false; each entry is removed right after its submit call.
        for (Iterator iterator = pendingTasks.iterator(); iterator.hasNext();) {
            PendingEntry entry = (PendingEntry) iterator.next();
            TraceFacade.log(4, 9, entry.getEventCode().getTag());

            this.listener.submit(entry.getEventCode(), null);
            database.removeEntry(entry);
        }

        // Run all tasks from secondary queue
        pendingTasks = database.getEntries(this.secondaryTaskId);
        for (Iterator iterator = pendingTasks.iterator(); iterator.hasNext();) {
            PendingEntry entry = (PendingEntry) iterator.next();
            TraceFacade.log(4, 9, entry.getEventCode().getTag());

            this.listener.submit(entry.getEventCode(), false);
            database.removeEntry(entry);
        }
    }

    private boolean hasPendingTasks() {
        PendingDatabase database = PendingDatabase.getInstance(this.context);

        return (database.hasEntries(this.primaryTaskId) || database.hasEntries(this.secondaryTaskId));
    }

}
