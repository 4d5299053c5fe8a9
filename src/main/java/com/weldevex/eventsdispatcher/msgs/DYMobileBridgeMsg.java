/*
 * Event payload that keeps raw JSON text; parsing is left to the handler that takes the message.
 */
package com.weldevex.eventsdispatcher.msgs;

/**
 * A smart action chosen by the script, as the JSON text the script handed to DYMobileBridge.
 */
public class DYMobileBridgeMsg implements DYEventBaseMsgItf {

    private final String mJsonDataStr;

    public DYMobileBridgeMsg(String jsonDataStr) {
        mJsonDataStr = jsonDataStr;
    }

    public String getJsonDataStr() {
        return mJsonDataStr;
    }
}
