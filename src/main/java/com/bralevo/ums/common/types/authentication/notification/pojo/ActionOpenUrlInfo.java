/*
 * Subclass with no extra state; the type names the action, and toString puts "ActionOpenUrlInfo"
 * in front of the parent's text.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Action: open a URL.
 */
public class ActionOpenUrlInfo extends ActionDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ActionOpenUrlInfo [" + super.toString() + "]";
	}

}
