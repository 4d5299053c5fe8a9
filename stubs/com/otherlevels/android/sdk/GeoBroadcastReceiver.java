// Stand-in for the OtherLevels SDK's geofence receiver (not served by any registry). The app only enables the
// component; the stand-in tracks no geofences, so it ignores what it receives.
package com.otherlevels.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeoBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
