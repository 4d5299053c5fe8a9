/*
 * Wraps a JSONObject of user properties and substitutes an empty object for null, so getUserData
 * and toString never meet a null.
 */
package com.weldevex.userdata.external;

import org.json.JSONObject;

/**
 * User properties the app hands to DYApi.identifyUser; "cuid" is the app's own user id.
 */
public class DYUserData {

    private final JSONObject mUserData;

    public DYUserData(JSONObject userData) {
        mUserData = userData != null ? userData : new JSONObject();
    }

    public JSONObject getUserData() {
        return mUserData;
    }

    @Override
    public String toString() {
        return mUserData.toString();
    }
}
