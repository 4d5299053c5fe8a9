// Stand-in for the FreshChat chat SDK (not served by any registry): a plain stand-in for the chat service. It keeps the
// config it is initialised with, and reaches no chat server.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

public final class Freshchat {

    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;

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

    /** The stand-in holds no chat user, so there is nothing to forget; the config stays. */
    public static void resetUser(Context context) {
        Log.i(TAG, "resetUser");
    }
}
