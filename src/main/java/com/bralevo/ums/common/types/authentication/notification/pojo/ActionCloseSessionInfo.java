/*
 * Action payload with no fields of its own, so only its type and presence carry meaning; toString
 * returns a fixed label.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionCloseSessionInfo extends ActionDataInfo {

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionCloseSessionInfo []");
		return builder.toString();
	}

}
