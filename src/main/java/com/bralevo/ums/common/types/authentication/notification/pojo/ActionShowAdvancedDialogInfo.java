/*
 * Adds no state to ActionDataInfo; the class names the action, and toString nests the parent's
 * output under its own label.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Action: show an advanced dialog.
 */
public class ActionShowAdvancedDialogInfo extends ActionDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ActionShowAdvancedDialogInfo [" + super.toString() + "]";
	}

}
