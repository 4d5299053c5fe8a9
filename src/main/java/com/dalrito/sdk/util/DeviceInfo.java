/*
 * Each forContext call opens preferences "dvi" anew. getId creates the install id on first use and
 * stores it, and isPowerSaveMode asks the given PowerManager, treating null as not in power-save.
 */
package com.dalrito.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.util.UUID;

/**
 * Device facts for reports: a random install id kept in preferences "dvi", and power-save state.
 */
public final class DeviceInfo {

    private final SharedPreferences prefs;

    private DeviceInfo(Context context) {
        prefs = context.getSharedPreferences("dvi", Context.MODE_PRIVATE);
    }

    public static DeviceInfo forContext(Context context) {
        return new DeviceInfo(context);
    }

    /**
     * Returns null only when a new id cannot be saved.
     */
    public String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously and reports failure at once; the new UUID is then
            // dropped rather than returned unsaved, so the next call tries again with a fresh one.
            if (!prefs.edit().putString("id", id).commit()) return null;
        }
        return id;
    }

    public static boolean isPowerSaveMode(PowerManager pm) {
        return pm != null && pm.isPowerSaveMode();
    }
}
