/*
 * Immutable Gson body; the constructor takes longitude before latitude, and the field names become
 * the JSON keys.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

/**
 * Body of updateLocation: the device and where it is.
 */
public class UpdateLocationRequest {
    private final String hwid;
    private final double longitude;
    private final double latitude;

    public UpdateLocationRequest(String hwid, double longitude, double latitude) {
        this.hwid = hwid;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
