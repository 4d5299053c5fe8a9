// Stand-in for the OtherLevels engagement SDK (not served by any registry): it accepts the app's calls and keeps what
// it is given (options, tracking id, events, tags, the push token, opened and received notifications), reaching no
// server. Each accepted event and tag is also written to the Android log under the tag "OtherLevels".
package com.otherlevels.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.otherlevels.android.sdk.callbacks.RegisterDeviceTokenResponseHandler;
import com.otherlevels.android.sdk.tracking.tag.TagType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OtherLevels {

    private static final String TAG = "OtherLevels";
    private static OtherLevels instance;

    private final Context context;
    private final Options options;
    private String trackingId;
    private String deviceToken;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> tags = new LinkedHashMap<>();
    private final List<Intent> openedNotifications = new ArrayList<>();
    private final List<RemoteMessage> receivedNotifications = new ArrayList<>();

    private OtherLevels(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized void init(Context context, Options options) {
        instance = new OtherLevels(context, options);
    }

    public static synchronized boolean isInitialised() {
        return instance != null;
    }

    public static synchronized OtherLevels getInstance() {
        return instance;
    }

    public synchronized String getTrackingId() {
        return trackingId;
    }

    public synchronized void setTrackingID(String id) {
        trackingId = id;
    }

    public synchronized void trackNotificationOpen(Intent intent) {
        openedNotifications.add(intent);
    }

    public synchronized void registerEvent(String name, String params) {
        events.add(name + " " + params);
        Log.i(TAG, "registerEvent " + name + " " + params);
    }

    public synchronized void setTag(String name, String value, TagType type) {
        tags.put(name, value);
        Log.i(TAG, "setTag " + name + "=" + value + " (" + type + ")");
    }

    /** The token is kept here only: no OtherLevels server registers it, so the handler hears false. */
    public void registerDeviceWithToken(String token, RegisterDeviceTokenResponseHandler handler) {
        synchronized (this) {
            deviceToken = token;
        }
        handler.registrationComplete(false);
    }

    public synchronized void displayFirebaseNotification(RemoteMessage message) {
        receivedNotifications.add(message);
    }
}
