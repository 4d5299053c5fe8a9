// Stand-in for the OtherLevels SDK's init options (not served by any registry): the values the app sets.
package com.otherlevels.android.sdk;

public class Options {
    public String appKey;
    public Class<?> notificationActivity;
}
