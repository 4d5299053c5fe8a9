// Stand-in for the FreshChat chat SDK (not served by any registry): a plain stand-in for the chat service, reaching no
// chat server and showing no chat screen. It keeps what the app gives it (config, user, external id, properties, push
// token, the conversations asked for). It holds no conversations, so the unread count is 0, and it sends no pushes, so
// no push message is its own. Each request to show conversations or the FAQs is written to the Android log under
// "Freshchat".
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Freshchat {

    /** The local broadcast action for a changed unread count; the stand-in's count never changes. */
    public static final String FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED = "com.freshchat.consumer.sdk.UNREAD_COUNT_CHANGED";

    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private User user = new User();
    private String externalId;
    private String pushToken;
    private final Map<String, String> userProperties = new HashMap<>();

    private Freshchat(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context);
        }
        return instance;
    }

    public synchronized void init(FreshchatConfig config) {
        this.config = config;
        Log.i(TAG, "init " + config.appId);
    }

    /** Forgets the chat user: details, external id and properties; the config stays. */
    public static void resetUser(Context context) {
        Freshchat chat = getInstance(context);
        synchronized (chat) {
            chat.user = new User();
            chat.externalId = null;
            chat.userProperties.clear();
        }
    }

    /**
     * Only logs, unlike the real SDK, which opens its conversations screen. The filtered overload
     * and showFAQs also only log instead of opening their screens.
     */
    public static void showConversations(Context context) {
        Log.i(TAG, "showConversations");
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Log.i(TAG, "showConversations " + options);
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Log.i(TAG, "showFAQs " + options);
    }

    /**
     * The real SDK returns true for push messages that come from its own service. This stub
     * returns false for every message.
     */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    /**
     * Empty body: the real SDK turns its own push message into a notification, but nothing is
     * shown or kept here.
     */
    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }

    /**
     * The real SDK fetches the count from its server and can report a failure. Here the callback
     * runs at once, on the calling thread, with SUCCESS and 0.
     */
    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.SUCCESS, 0);
    }

    /**
     * The tags are ignored. The real SDK counts only the conversations that carry those tags.
     */
    public void getUnreadCountAsync(UnreadCountCallback callback, List<String> tags) {
        callback.onResult(FreshchatCallbackStatus.SUCCESS, 0);
    }

    /**
     * The token is only kept. The real SDK registers it with its server so that it can push to
     * this device.
     */
    public synchronized void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    /**
     * The restore id is ignored. The real SDK uses it to bring back the user's earlier
     * conversations.
     */
    public synchronized void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
    }

    public synchronized User getUser() {
        return user.copy();
    }

    public synchronized void setUser(User user) {
        this.user = user.copy();
    }

    public synchronized void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    /** The chat user's details. */
    public static final class User {
        private String email;
        private String firstName;
        private String lastName;
        private String phoneCountryCode;
        private String phone;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setPhone(String countryCode, String phone) {
            phoneCountryCode = countryCode;
            this.phone = phone;
        }

        User copy() {
            User u = new User();
            u.email = email;
            u.firstName = firstName;
            u.lastName = lastName;
            u.phoneCountryCode = phoneCountryCode;
            u.phone = phone;
            return u;
        }
    }
}
