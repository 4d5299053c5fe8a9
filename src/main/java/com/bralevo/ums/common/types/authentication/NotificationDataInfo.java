/*
 * Abstract serializable base for notification payloads; it declares no fields, and its toString
 * returns only a fixed class label.
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.io.Serializable;

public abstract class NotificationDataInfo implements IInfo, Serializable {

	private static final long serialVersionUID = 6363974698742775471L;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NotificationDataInfo []");
		return builder.toString();
	}
}
