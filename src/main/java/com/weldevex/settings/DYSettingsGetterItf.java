/*
 * Read-only view of the SDK settings. The two interval values come back as strings, and the rest
 * as ints, strings or a boolean.
 */
package com.weldevex.settings;

public interface DYSettingsGetterItf {
    int getMaxQueueSize();

    int getMaxMsgToFlush();

    String getSendMsgsIntervalSec();

    String getRefreshSettingsIntervalInSeconds();

    int getMessageDelayTolerance();

    String getBackendScheme();

    String getRestHost();

    String getMobileConnectorHost();

    int getMobileConnectorPort();

    int getWriteLogToFile();

    boolean getAutoSendPageViews();

    String getDynamicVarAddress();
}
