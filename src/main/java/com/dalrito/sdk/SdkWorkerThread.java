/*
 * A singleton HandlerThread whose Handler serialises everything: service intents arrive through
 * handle, trigger broadcasts through onTriggerReceived, and both run on the one looper. On the
 * first intent, process builds the three triggers and fills a map from task code to owning
 * trigger. After that, each intent may store an event, run a task code, and then flush the
 * gathered diagnostics into the analytics database. runTask sends a code to its trigger or, for
 * the upload code with no owner, straight to the Uploader.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.dalrito.sdk.analytics.Analytics;
import com.dalrito.sdk.analytics.Diagnostics;
import com.dalrito.sdk.trigger.ConnectivityTrigger;
import com.dalrito.sdk.trigger.PowerTrigger;
import com.dalrito.sdk.trigger.TriggerListener;
import com.dalrito.sdk.trigger.TriggerReceiver;
import com.dalrito.sdk.trigger.WifiTrigger;
import com.dalrito.sdk.util.SdkLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one thread on which the SDK does its work: it stores the events the service receives, runs
 * the task codes of alarms, and owns the triggers, whose broadcasts and tasks it handles in turn.
 */
public class SdkWorkerThread extends HandlerThread implements TriggerListener {

    /**
     * Created, started and given its handler by the first get call; nothing in this class ever
     * quits it.
     */
    private static SdkWorkerThread instance;

    private final Context context;
    private final Uploader uploader;
    private final SparseArray triggers = new SparseArray();
    private Handler handler;
    /**
     * Doubles as the set-up marker: null means setUpTriggers has not run yet.
     */
    private ConnectivityTrigger connectivity;

    private SdkWorkerThread(Context context) {
        super("dalrito");
        this.context = context;
        this.uploader = new Uploader(Uploader.readServerUrl(context));
    }

    public static synchronized SdkWorkerThread get(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to a Service or another
            // short-lived component.
            instance = new SdkWorkerThread(context.getApplicationContext());
            instance.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // ready before get returns.
            instance.handler = new Handler(instance.getLooper());
        }
        return instance;
    }

    /**
     * Queues one service intent; done runs on this thread once it is handled.
     */
    public void handle(final Intent intent, final Runnable done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    process(intent);
                } catch (CommitException e) {
                    SdkLog.log(330, e);
                } finally {
                    // Placed in finally so the service's stop callback runs even when processing
                    // threw CommitException.
                    if (done != null) done.run();
                }
            }
        });
    }

    private void process(Intent intent) throws CommitException {
        if (connectivity == null) setUpTriggers();

        if (intent != null && intent.hasExtra("ED")) {
            // A missing EDB extra means ordinal 0, which is EVENTS; 1 selects INSTALLS.
            EventChannel channel = EventChannel.values()[intent.getIntExtra("EDB", 0)];
            EventDatabase.getInstance(context, channel).insertEvent(intent.getStringExtra("ED"));
            // Uploaded at once when online, else queued until connectivity returns.
            if (!connectivity.handlePrimaryTask(EventCode.CODE_10007)) runTask(EventCode.CODE_10007);
        }

        // One intent can carry both an event and a task code; the event is stored first.
        EventCode code = intent == null ? null : TaskScheduler.taskFromIntent(intent);
        if (code != null) {
            TaskScheduler.resetState(context, code);
            runTask(code);
        }

        // Runs after every intent, including ones that carried neither an event nor a known task
        // code.
        storeDiagnostics();
    }

    /**
     * Builds the triggers and lets each pick up the tasks it had queued before the process
     * (re)started.
     */
    private void setUpTriggers() throws CommitException {
        // getActive below needs the state store that init creates.
        SdkSettings.init(context);
        connectivity = new ConnectivityTrigger(context, this);
        TriggerReceiver[] all = {connectivity,
            new PowerTrigger(context, this, SdkSettings.getActive().minBatchBytes),
            new WifiTrigger(context, this)};
        // All ids are collected before any trigger fires, so a task submitted while a trigger
        // fires already finds its owner.
        for (TriggerReceiver trigger : all) trigger.collectIds(triggers);
        for (TriggerReceiver trigger : all) trigger.onTrigger(true, SystemClock.elapsedRealtime());
    }

    private void runTask(EventCode code) throws CommitException {
        // A code that no trigger owns and that is not CODE_10007 is ignored.
        TriggerReceiver trigger = (TriggerReceiver) triggers.get(code.getCode());
        if (trigger != null) {
            trigger.handleTask(code);
        } else if (code == EventCode.CODE_10007) {
            // What the server did not take stays queued for the next upload.
            uploader.uploadEvents(context);
        }
    }

    @Override
    public boolean submit(EventCode code, Boolean conditionMet) {
        try {
            runTask(code);
            return true;
        } catch (CommitException e) {
            SdkLog.log(330, e);
            return false;
        }
    }

    @Override
    public void onTriggerReceived(final TriggerReceiver trigger, final Intent intent) {
        // Posted rather than run directly, so broadcast handling never overlaps with intent
        // processing on the worker.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    trigger.onIntent(intent);
                } catch (CommitException e) {
                    SdkLog.log(330, e);
                }
            }
        });
    }

    private void storeDiagnostics() {
        ProgressTracker messages = Diagnostics.take();
        Iterator events = Analytics.take().iterator();
        // Returns before opening the database when there is nothing to store.
        if (messages.records.isEmpty() && !events.hasNext()) return;
        AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);
        db.insertMessages(messages);
        while (events.hasNext()) db.insertEvent((JSONObject) events.next());
    }

    /**
     * Sends an error report to the server's "err" path; it blocks, so callers run it off the
     * main thread.
     */
    static void reportError(Context context, Throwable error, String deviceId, String androidId,
                            String extra, String sourceName) {
        try {
            JSONObject report = new JSONObject()
                .putOpt("device_id", deviceId)
                .putOpt("android_id", androidId)
                .putOpt("source", sourceName)
                .putOpt("extra", extra)
                .put("error", Log.getStackTraceString(error));
            // A fresh Uploader is built for each report from the server URL, so this static method
            // needs no worker instance.
            new Uploader(Uploader.readServerUrl(context)).post("err", report.toString());
        } catch (JSONException e) {
            SdkLog.log(330, e);
        }
    }
}
