/*
 * Response to a forgot-password request. It holds a list of ActionDataWrapper entries on top of
 * the inherited correlation id data, and toString prints that list and then the parent text in
 * brackets.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

import java.util.List;

public class ForgotPasswordInfo extends AbstractCorrelationIdInfo implements IInfo{
	
	/**
	 * Stays null until setActions is called. In that case toString prints "actions=null".
	 */
	private List<ActionDataWrapper> actions;
	
	public List<ActionDataWrapper> getActions() {
		return actions;
	}

	public void setActions(List<ActionDataWrapper> actions) {
		this.actions = actions;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("ForgotPasswordInfo [");
		info.append("actions="+this.actions);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
