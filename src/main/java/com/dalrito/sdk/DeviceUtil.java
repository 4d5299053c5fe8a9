/*
 * Static helpers that read device and app state: wall-clock time in whole seconds or as a
 * "seconds.millis" string, an app label with its version name, the sticky battery broadcast with a
 * percentage derived from it, and a root heuristic. getBatteryStatusIntent supplies the Intent
 * that getBatteryPercent reads.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;

import java.io.File;

public class DeviceUtil {

    public static long unixTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The fraction is millis % 1000 appended as a plain number, e.g. 12345 ms gives "12.345".
     */
    public static String timestampString() {
        long millis = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(millis / 1000));
        sb.append('.');
        sb.append(Long.toString(millis % 1000));
        return sb.toString();
    }

    public static String getAppLabelWithVersion(PackageManager packageManager, PackageInfo packageInfo) {
        String label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

        StringBuilder sb = new StringBuilder();
        sb.append(label);
        sb.append(' ');
        sb.append(packageInfo.versionName);
        return sb.toString();
    }

    public static Intent getBatteryStatusIntent(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for this sticky action registers nothing and only returns
        // the last battery broadcast, which is null if none has been sent.
        return context.getApplicationContext().registerReceiver(null, filter);
    }

    public static int getBatteryPercent(Intent batteryStatus) {
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
        // Missing extras default to 1, and an explicit -1 in either one yields -1. Example: level
        // 45 and scale 50 give 4500 / 50 = 90.
        return (level == -1 || scale == -1) ? -1 : ((level * 100) / scale);
    }

    /**
     * The checks stop at the first hit: build tags containing "test-keys", then a Superuser.apk
     * file, then three which-su lookups.
     */
    public static boolean isRooted() {
        final String tags = Build.TAGS;
        if (tags != null) {
            if (tags.contains("test-keys")) {
                return true;
            }
        }

        try {
            final File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (final Throwable t) {
        }

        // Success here means the lookup command ran and exited with status 0, i.e. su was found.
        return canExecuteCommand("/system/xbin/which su")
            || canExecuteCommand("/system/bin/which su")
            || canExecuteCommand("which su");
    }

    private static boolean canExecuteCommand(final String command) {
        boolean executedSuccessfully = false;

        try {
            // waitFor blocks this thread until the process ends; any exception, such as a missing
            // binary, leaves the result false.
            final Process process = Runtime.getRuntime().exec(command);
            executedSuccessfully = process.waitFor() == 0;
        } catch (final Throwable t) {
        }

        return executedSuccessfully;
    }

}
