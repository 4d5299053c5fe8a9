/*
 * All of the notification's content comes from ActionDataInfo; this subclass adds only a distinct
 * type and its own name in toString.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * A message to show to the player at login.
 */
public class ShowLoginMessageNotificationInfo extends ActionDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ShowLoginMessageNotificationInfo [" + super.toString() + "]";
	}

}
