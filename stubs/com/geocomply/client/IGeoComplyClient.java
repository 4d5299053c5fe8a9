// Stand-in for the GeoComply client's interface (GeoComply is not served by any registry).
package com.geocomply.client;

public interface IGeoComplyClient {

    /** The kinds of location service a device may have switched off. The stand-in checks none, so it names none. */
    enum LocationServiceType {
    }
}
