/*
 * Action payload that holds one ValidationDataInfo reference, set by the constructor or the setter
 * and shown by toString through that object's own toString.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;
import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionNotifySessionValidationRequiredMessageInfo extends ActionDataInfo {

	/**
	 * Stored by reference with no null check; the no-argument constructor leaves it null, which
	 * toString prints as "null".
	 */
	private ValidationDataInfo validatingInfo;

	public ActionNotifySessionValidationRequiredMessageInfo() {
	}

	public ActionNotifySessionValidationRequiredMessageInfo(ValidationDataInfo validatingInfo) {
		this.validatingInfo = validatingInfo;
	}

	public ValidationDataInfo getValidatingInfo() {
		return validatingInfo;
	}

	public void setValidatingInfo(ValidationDataInfo validatingInfo) {
		this.validatingInfo = validatingInfo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionNotifySessionValidationRequiredMessageInfo [validatingInfo=");
		builder.append(validatingInfo);
		builder.append("]");
		return builder.toString();
	}

}
