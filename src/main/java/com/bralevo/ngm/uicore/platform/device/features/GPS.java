/*
 * Placeholder GPS feature that reports itself unsupported and declares a package-private Position
 * holder for fix data.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Inactive GPS stub.
 */
public class GPS extends Feature {

    public GPS() {}

    /**
     * Holds one fix: coordinates, altitude, heading and speed as floats, accuracy values for
     * position and altitude, and the time as an int.
     */
    static class Position {
        float longitude;
        float latitude;
        float posAccuracy;
        float altitude;
        float altAccuracy;
        float heading;
        float speed;
        int time;
    }

    @Override
    public String getTitle() {
        return "GPS";
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
