/*
 * Gson request body for device registration. The four constructor fields are fixed, while time
 * zone, language and user name are optional setters filled before sending. Gson writes private
 * fields under their own names, so renaming a field changes the JSON key.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

/**
 * Body of registerDevice: the device, its platform, its push token and the push application, with
 * the player's time zone (raw offset in seconds), language and name.
 */
public class DeviceRegistrationRequest {
    private final String hwid;
    private final int platform;
    private final String token;
    private final String applicationId;
    /**
     * Left unset, this serialises as 0, whereas unset strings stay null and Gson omits them by
     * default.
     */
    private int timeZone;
    private String language;
    private String userName;

    public DeviceRegistrationRequest(String hwid, int platform, String token, String applicationId) {
        this.hwid = hwid;
        this.platform = platform;
        this.token = token;
        this.applicationId = applicationId;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
