// Stand-in for Urban Airship's UAirship (the Airship SDK is not served by any registry): it accepts the app's calls and
// keeps what it is given (options, the notifications switch, custom events, channel tags), reaching no server. Each
// accepted event and tag is also written to the Android log under the tag "UAirship".
package com.urbanairship;

import android.app.Application;
import android.util.Log;

import com.urbanairship.analytics.CustomEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class UAirship {

    private static final String TAG = "UAirship";
    private static UAirship instance;

    private final Application application;
    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();
    private final Analytics analytics = new Analytics();
    private final Channel channel = new Channel();

    private UAirship(Application application, AirshipConfigOptions options) {
        this.application = application;
        this.options = options;
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options) {
        instance = new UAirship(application, options);
        Log.i(TAG, "takeOff " + application.getPackageName());
    }

    /** Like the real SDK, this may only be called after takeOff. */
    public static synchronized UAirship shared() {
        if (instance == null) {
            throw new IllegalStateException("UAirship.takeOff() has not been called");
        }
        return instance;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public Channel getChannel() {
        return channel;
    }

    public static final class PushManager {
        private boolean userNotificationsEnabled;

        public boolean isUserNotificationsEnabled() {
            return userNotificationsEnabled;
        }

        /**
         * Only this field changes, so the setting is lost when the process ends, whereas Airship
         * keeps it in its preference store.
         */
        public void setUserNotificationsEnabled(boolean enabled) {
            userNotificationsEnabled = enabled;
        }
    }

    public static final class Analytics {
        private final List<CustomEvent> events = new ArrayList<>();

        public synchronized void addEvent(CustomEvent event) {
            events.add(event);
            Log.i(TAG, "addEvent " + event);
        }
    }

    public static final class Channel {
        private final Set<String> tags = new LinkedHashSet<>();

        public TagEditor editTags() {
            return new TagEditor(this);
        }
    }

    /** Collects tag changes and applies them to the channel together. */
    public static final class TagEditor {
        private final Channel channel;
        private final Set<String> toAdd = new LinkedHashSet<>();

        TagEditor(Channel channel) {
            this.channel = channel;
        }

        public TagEditor addTag(String tag) {
            toAdd.add(tag);
            return this;
        }

        public void apply() {
            synchronized (channel) {
                channel.tags.addAll(toAdd);
            }
            Log.i(TAG, "tags added " + toAdd);
        }
    }
}
