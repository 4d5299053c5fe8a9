/*
 * A TimedTrigger whose condition is a connected Wi-Fi network, watched through the Wi-Fi network
 * state broadcast. retryIntervalMs is the delay TriggerReceiver uses when it schedules the pending
 * task instead. Without ACCESS_NETWORK_STATE the condition counts as met.
 */
package com.dalrito.sdk.trigger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.SdkSettings;

public class WifiTrigger extends TimedTrigger {

    public WifiTrigger(Context context, TriggerListener listener) {
        super(
            context,
            listener,
            EventCode.CODE_10005,
            EventCode.CODE_10006,
            EventCode.CODE_10011,
            SdkSettings.getActive().retryIntervalMs);
    }

    @Override
    public int getTriggerType() {
        return 6;
    }

    @Override
    public boolean isConditionMet() {
        final String permName = Manifest.permission.ACCESS_NETWORK_STATE;
        final String packageName = this.context.getPackageName();
        final int status = this.context.getPackageManager().checkPermission(permName, packageName);

        if (PackageManager.PERMISSION_GRANTED != status) {
            // We don't have permission to check for a wifi connection
            return true;
        }

        final ConnectivityManager cm =
            (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks only at the Wi-Fi network, not the active one, so a mobile connection does not
        // satisfy the condition.
        final NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    @Override
    protected boolean shouldTrigger(boolean isFirstTrigger, Intent intent) {
        final boolean shouldTrigger;
        // isFirstTrigger is ignored here; a broadcast is judged by the NetworkInfo it carries.
        if (intent == null) {
            shouldTrigger = isConditionMet();
        } else {
            shouldTrigger = ConnectivityTrigger.isConnectedIntent(intent);
        }
        return shouldTrigger;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // This is the action string of WifiManager.NETWORK_STATE_CHANGED_ACTION.
        return new IntentFilter("android.net.wifi.STATE_CHANGE");
    }

}
