/*
 * Immutable Gson body built once per opened notification. Its three field names become the JSON
 * keys, and Gson's default leaves out null values.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

/**
 * Body of notificationOpened: the device, the push application and the notification opened.
 */
public class NotificationOpenedRequest {
    private final String hwid;
    private final String applicationId;
    private final String notificationId;

    public NotificationOpenedRequest(String hwid, String applicationId, String notificationId) {
        this.hwid = hwid;
        this.applicationId = applicationId;
        this.notificationId = notificationId;
    }
}
