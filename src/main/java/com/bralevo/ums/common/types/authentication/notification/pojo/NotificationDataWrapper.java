/*
 * Wraps a single NotificationPlayerTagChangeInfo so it can travel as an IInfo and through Java
 * serialization.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.core.common.types.api.IInfo;

import java.io.Serializable;

public class NotificationDataWrapper implements IInfo, Serializable {

    /**
     * Fixed version id; changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = -7928395656150114875L;

    /**
     * When set, its value is serialized with the wrapper, so its runtime type must be serializable
     * too or writing fails.
     */
    private NotificationPlayerTagChangeInfo notificationPlayerTagChangeInfo;

    public NotificationPlayerTagChangeInfo getNotificationPlayerTagChangeInfo() {
        return notificationPlayerTagChangeInfo;
    }

    public void setNotificationPlayerTagChangeInfo(NotificationPlayerTagChangeInfo notificationPlayerTagChangeInfo) {
        this.notificationPlayerTagChangeInfo = notificationPlayerTagChangeInfo;
    }

    @Override
    public String toString() {
        return "NotificationDataWrapper [notificationPlayerTagChangeInfo=" + notificationPlayerTagChangeInfo + "]";
    }
}
