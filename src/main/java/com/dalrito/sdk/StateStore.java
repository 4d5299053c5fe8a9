/*
 * Wraps the private preferences file "sst": the constructor opens it once, and getTestKey reads
 * key "tk" on every call, giving an empty string when none is stored.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK state kept across runs in preferences "sst": the test key, empty when not testing.
 */
public class StateStore {

    private final SharedPreferences prefs;

    StateStore(Context context) {
        prefs = context.getSharedPreferences("sst", Context.MODE_PRIVATE);
    }

    public String getTestKey() {
        return prefs.getString("tk", "");
    }
}
