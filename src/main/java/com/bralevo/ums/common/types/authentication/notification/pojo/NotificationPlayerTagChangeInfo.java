/*
 * Extends NotificationDataInfo without new fields; the class alone signals the tag change, and
 * toString nests the parent's text.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.NotificationDataInfo;

/**
 * Notification: the player's tags changed.
 */
public class NotificationPlayerTagChangeInfo extends NotificationDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "NotificationPlayerTagChangeInfo [" + super.toString() + "]";
	}

}
