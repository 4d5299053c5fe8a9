/*
 * Hands every start to the worker thread and returns at once; nothing binds to it.
 */
package com.dalrito.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives the SDK's work: queued events (extras "EDB" channel ordinal, "ED" JSON) and task codes
 * of alarms and triggers ("MC"). The work runs on SdkWorkerThread; the service stops once each
 * start has been handled.
 */
public class SdkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        SdkWorkerThread.get(this).handle(intent, new Runnable() {
            @Override
            public void run() {
                // stopSelf(startId) stops the service only if no newer start has arrived, so a
                // start still queued keeps it running.
                stopSelf(startId);
            }
        });
        // If the process is killed, the service is not recreated just to replay these intents.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
