/*
 * Supplies the device's last known location to the SDK's event bus. It listens on the dispatcher
 * given through setEventDispatcher. An init call or an activity resume triggers a lookup across
 * the enabled providers, and the freshest fix found is re-posted as a DY_ON_NEW_LOCATION event.
 * getJsonAddressFromLocation is a static helper that turns such a fix into a latitude/longitude
 * JSON object.
 */
package com.weldevex.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When the app holds a location permission, the last known location is posted at init and on
 * every resumed activity, for the scripts' user conditions. Without permission nothing is asked.
 */
public class DYLocationHandler extends DYAbstractEventsDispatcher {

    private final Context mContext;
    private DYEventsDispatcher mDispatcher;

    public DYLocationHandler(Context context) {
        mContext = context;
    }

    /**
     * Returns an empty object, not null, for a null location; put only throws on non-finite
     * numbers, so the catch just satisfies the checked exception.
     */
    public static JSONObject getJsonAddressFromLocation(Location location) {
        JSONObject json = new JSONObject();
        if (location != null) {
            try {
                json.put("latitude", location.getLatitude());
                json.put("longitude", location.getLongitude());
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        // Must be set before any event arrives, because onEvent posts through it without a null
        // check.
        mDispatcher = dispatcher;
    }

    @Override
    public void onEvent(DYEventMsgHolder ev) {
        switch (ev.getEventType()) {
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                // Only ACTIVITY_RESUMED goes on; with no break after this check, it falls through
                // into the DY_INIT_CALLED case and runs the same lookup.
                if (ev.getDYActivityLifeCycleChangedMsg().getState() != DYActivityCallBackListener.DYActivityLifeCycle.ACTIVITY_RESUMED) {
                    break;
                }
            case DY_INIT_CALLED:
                Location location = getLastLocation();
                // No event is posted when permission is missing or no provider has a fix.
                if (location != null) {
                    mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_NEW_LOCATION, new DYOnNewLocationEventMsg(location)));
                }
                break;
            default:
                break;
        }
    }

    private Location getLastLocation() {
        // Either coarse or fine permission is enough; the lookup stops here only when both are
        // denied.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // getProviders(true) lists only enabled providers; the loop keeps the fix with the
            // latest getTime, so a network fix from 10 s ago wins over a GPS fix from an hour ago.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String getName() {
        return "DYLocationHandler";
    }
}
