/*
 * Immutable holder for the settings the app chooses. All three values are fixed in the constructor
 * and only read back through getters. The server type is a plain int, so no range is enforced
 * here, and a null channel name or description is stored as given.
 */
package com.weldevex.engine;

/**
 * What the app may set before or after start: the server region (0 EU, 1 US, anything else keeps
 * the configured hosts) and the push notification channel's name and description.
 */
public class DYCustomSettings {

    private final int mServerType;
    private final String mNotifChannelName;
    private final String mNotifChannelDescription;

    public DYCustomSettings(int serverType, String notifChannelName, String notifChannelDescription) {
        mServerType = serverType;
        mNotifChannelName = notifChannelName;
        mNotifChannelDescription = notifChannelDescription;
    }

    public int getServerType() {
        return mServerType;
    }

    public String getNotifChannelName() {
        return mNotifChannelName;
    }

    public String getNotifChannelDescription() {
        return mNotifChannelDescription;
    }
}
