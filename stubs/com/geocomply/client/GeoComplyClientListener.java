// Stand-in for the GeoComply client's result listener (GeoComply is not served by any registry).
package com.geocomply.client;

public interface GeoComplyClientListener {
    void onGeolocationAvailable(String geopacket);

    void onGeolocationFailed(Error error, String packet);
}
