/*
 * Event payload carrying the new network type as an int code, fixed at construction.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYNetworkTypeChangeMsg implements DYEventBaseMsgItf {

    private final int mCurrentType;

    public DYNetworkTypeChangeMsg(int currentType) {
        mCurrentType = currentType;
    }

    public int getCurrentType() {
        return mCurrentType;
    }
}
