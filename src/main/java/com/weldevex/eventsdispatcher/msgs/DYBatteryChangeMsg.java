/*
 * Event payload carrying one remaining-battery value, fixed at construction.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYBatteryChangeMsg implements DYEventBaseMsgItf {

    private final int mBatteryLeft;

    public DYBatteryChangeMsg(int batteryLeft) {
        mBatteryLeft = batteryLeft;
    }

    public int getBatteryLeft() {
        return mBatteryLeft;
    }
}
