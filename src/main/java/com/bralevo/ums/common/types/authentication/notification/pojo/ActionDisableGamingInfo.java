/*
 * Adds nothing to ActionDataInfo; receivers tell this action apart by its class, and toString
 * wraps the parent's text in its own label.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Action: gaming is disabled for the player.
 */
public class ActionDisableGamingInfo extends ActionDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ActionDisableGamingInfo [" + super.toString() + "]";
	}

}
