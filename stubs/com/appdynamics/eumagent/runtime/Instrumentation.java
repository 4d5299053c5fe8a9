// Stand-in for the AppDynamics end-user monitoring agent (not served by any registry): it accepts the app's calls and
// keeps what it is given (the app key, the collector URL, the calls reported), reaching no collector. Each ended call
// is also written to the Android log under the tag "AppDynamics".
package com.appdynamics.eumagent.runtime;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Instrumentation {

    private static final String TAG = "AppDynamics";

    private static String appKey;
    private static String collectorUrl;
    private static Context context;
    private static final List<String> calls = new ArrayList<>();

    private Instrumentation() {
    }

    public static synchronized void start(String key, Context ctx) {
        start(key, ctx, null);
    }

    public static synchronized void start(String key, Context ctx, String collector) {
        appKey = key;
        context = ctx;
        collectorUrl = collector;
    }

    public static CallTracker beginCall(String name, String value) {
        return new CallTracker(name + "." + value);
    }

    /** One reported call, from beginCall until reportCallEnded. */
    public static final class CallTracker {
        private final String call;
        private final long start = System.currentTimeMillis();

        CallTracker(String call) {
            this.call = call;
        }

        public void reportCallEnded() {
            String ended = call + " " + (System.currentTimeMillis() - start) + " ms";
            synchronized (Instrumentation.class) {
                calls.add(ended);
            }
            Log.i(TAG, "call " + ended);
        }
    }
}
