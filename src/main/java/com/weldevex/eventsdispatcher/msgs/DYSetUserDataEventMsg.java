/*
 * Both an HTTP POST to /userIdentifier and an event payload, so the same user properties serve the
 * request and the handlers that read the event.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

/**
 * User properties from DYUserData; the "cuid" property, when present, is the app's own user id.
 */
public class DYSetUserDataEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final JSONObject mUserData;

    public DYSetUserDataEventMsg(JSONObject userData) {
        super();
        mUserData = userData;
    }

    public JSONObject getUserData() {
        return mUserData;
    }

    public String getExternalUserID() {
        // The explicit null fallback makes a missing "cuid" give null rather than an empty string.
        return mUserData.optString("cuid", null);
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_USER_IDENTIFIER;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
