/*
 * extractDataForClickReport pulls the tracking JSON out of a notification Bundle, and sendReport
 * forwards it to DYApi.trackEvent under the name "Push Notification Click". Both tolerate gaps:
 * absent or malformed parameters give null, and no DYApi instance means no report.
 */
package com.weldevex.dypush;

import android.os.Bundle;

import com.weldevex.dyapi.DYApi;

import org.json.JSONObject;

/**
 * Click reports of the SDK's push notifications: their payload carries the tracking parameters
 * as JSON text under "dyTrackingParams".
 */
public class DYPushNotifHandler {

    public static JSONObject extractDataForClickReport(Bundle bundle) {
        String params = bundle.getString("dyTrackingParams");
        if (params == null) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sent as a tracked event once the SDK is started; before that the click is not reported.
     */
    public static void sendReport(JSONObject trackingParams) {
        DYApi api = DYApi.getInstance();
        if (api != null) {
            api.trackEvent("Push Notification Click", trackingParams);
        }
    }
}
