/*
 * Read-only access to the user's ids, the secret, device and hosting-app details, the page view
 * counters and the affinities, plus a JSON form of these. The push notification id is the only
 * value it can also set.
 */
package com.weldevex.userdata;

import org.json.JSONObject;

/**
 * Who and where the user is, as the SDK reports it with every request.
 */
public interface DYInnerUserDataGetterItf {
    String getUserID();

    String getSectionID();

    String getSessionID();

    String getSecret();

    String getLanguage();

    String getOsName();

    String getOsVersion();

    String getManufacturer();

    String getDeviceName();

    String getPlatformOS();

    String getHostingAppName();

    String getHostingAppVersion();

    String getPushNotifId();

    void setPushNotifId(String pushNotifId);

    String getUserAffinities();

    int getPageViews();

    String getPageViewSection();

    /**
     * In the implementation shown, true only once the section, user and session ids are all
     * non-empty.
     */
    boolean isUserDataReadyForReports();

    JSONObject toJson();
}
