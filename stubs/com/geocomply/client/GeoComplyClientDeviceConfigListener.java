// Stand-in for the GeoComply client's device-settings listener (GeoComply is not served by any registry).
package com.geocomply.client;

import java.util.Set;

public interface GeoComplyClientDeviceConfigListener {
    /** Returns true when the app has handled the disabled services itself. */
    boolean onLocationServicesDisabled(Set<IGeoComplyClient.LocationServiceType> locationServiceTypes);
}
