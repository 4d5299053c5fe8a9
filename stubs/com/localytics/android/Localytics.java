// Stand-in for the Localytics analytics SDK (not served by any registry): it accepts the app's calls and keeps what it is
// given, reaching no server. Each accepted call is also written to the Android log under the tag "Localytics".
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {

    private static final String TAG = "Localytics";

    private static Application application;
    private static boolean loggingEnabled;
    private static boolean pushRegistered;
    private static String customerId;
    private static Intent lastIntent;
    private static final Map<Integer, String> customDimensions = new HashMap<>();
    private static final List<String> screens = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();

    private Localytics() {
    }

    public static synchronized void autoIntegrate(Application app) {
        application = app;
        Log.i(TAG, "autoIntegrate " + app.getPackageName());
    }

    public static synchronized void registerPush() {
        pushRegistered = true;
        Log.i(TAG, "registerPush");
    }

    public static synchronized void onNewIntent(Activity activity, Intent intent) {
        lastIntent = intent;
        Log.i(TAG, "onNewIntent " + activity.getClass().getSimpleName() + " " + intent);
    }

    /**
     * Only stored: every call in this stub writes to the log whether or not logging is enabled. In
     * the real SDK, this switch turns its log output on and off.
     */
    public static synchronized void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static synchronized void setCustomDimension(int dimension, String value) {
        customDimensions.put(dimension, value);
        Log.i(TAG, "setCustomDimension " + dimension + "=" + value);
    }

    public static synchronized void setCustomerId(String id) {
        customerId = id;
        Log.i(TAG, "setCustomerId " + id);
    }

    public static synchronized void tagScreen(String screen) {
        screens.add(screen);
        Log.i(TAG, "tagScreen " + screen);
    }

    public static synchronized void tagEvent(String event, Map<String, String> attributes) {
        events.add(event + " " + attributes);
        Log.i(TAG, "tagEvent " + event + " " + attributes);
    }
}
