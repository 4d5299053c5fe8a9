/*
 * Response holding the messages waiting for a client as a list of ActionDataInfo entries, with the
 * inherited correlation id data; it is filled through setActionTypeList.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.ActionDataInfo;

import java.util.List;

public class GetWaitingMessagesInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Elements may be ActionDataInfo subtypes such as BonusNotificationInfo, and each one prints
	 * through its own toString.
	 */
	private List<ActionDataInfo> actionTypeList;

	public List<ActionDataInfo> getActionTypeList() {
		return actionTypeList;
	}

	public void setActionTypeList(List<ActionDataInfo> actionTypeList) {
		this.actionTypeList = actionTypeList;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("GetWaitingMessagesInfo [");
		info.append("actionTypeList="+this.actionTypeList);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
