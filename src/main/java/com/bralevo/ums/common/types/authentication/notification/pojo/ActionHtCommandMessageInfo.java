/*
 * Action payload that wraps a single htcommand string, set by the constructor or the setter;
 * toString shows it and prints "null" when unset.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionHtCommandMessageInfo extends ActionDataInfo {

	/**
	 * Stored as given, with no format or empty-string check.
	 */
	private String htcommand;

	public ActionHtCommandMessageInfo() {
	}

	public ActionHtCommandMessageInfo(String htcommand) {
		this.htcommand = htcommand;
	}

	public String getHtcommand() {
		return htcommand;
	}

	public void setHtcommand(String htcommand) {
		this.htcommand = htcommand;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionHtCommandMessageInfo [htcommand=");
		builder.append(htcommand);
		builder.append("]");
		return builder.toString();
	}

}
