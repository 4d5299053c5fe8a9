/*
 * Event payload carrying the latest Location; the object is stored by reference, not copied.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.location.Location;

public class DYOnNewLocationEventMsg implements DYEventBaseMsgItf {

    private final Location mLocation;

    public DYOnNewLocationEventMsg(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
