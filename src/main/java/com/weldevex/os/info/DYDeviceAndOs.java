/*
 * Static helpers that read the network type and battery percentage on demand from the engine's
 * context; the receivers in this package reuse them to post changes.
 */
package com.weldevex.os.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.weldevex.engine.DYEngine;

/**
 * Device facts the scripts' user conditions use.
 */
public class DYDeviceAndOs {

    /**
     * The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), or -1 when
     * offline or unknown.
     */
    public static int getNetworkType() {
        try {
            // Any failure, including a null engine context, ends in the catch and reports -1.
            ConnectivityManager cm = (ConnectivityManager) DYEngine.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Battery level in percent from the sticky battery broadcast, or -1 when unknown.
     */
    public static int getRemainingBatteryPercentage() {
        try {
            // Passing a null receiver only fetches the current sticky intent; nothing stays
            // registered.
            Intent battery = DYEngine.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return getBatteryPercentage(battery);
        } catch (Exception e) {
            return -1;
        }
    }

    static int getBatteryPercentage(Intent battery) {
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Uses integer division: level 45 on scale 50 gives 90, and level 1 on scale 3 gives 33. A
        // negative level or a non-positive scale gives -1.
        return level >= 0 && scale > 0 ? level * 100 / scale : -1;
    }
}
