/*
 * Event payload naming a smart action and its data; DYListenerHandler passes both unchanged to the
 * listener's onSmartActionReturned.
 */
package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONObject;

public class DYSmartActionLoadedMsg implements DYEventBaseMsgItf {

    private final String mObjectName;
    private final JSONObject mData;

    public DYSmartActionLoadedMsg(String objectName, JSONObject data) {
        mObjectName = objectName;
        mData = data;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public JSONObject getData() {
        return mData;
    }
}
