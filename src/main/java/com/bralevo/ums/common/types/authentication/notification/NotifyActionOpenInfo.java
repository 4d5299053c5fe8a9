/*
 * Data carrier that names an action by id within a window session. It holds an ActionDataWrapper
 * with the action payload, an optional NotificationDataWrapper, the action and window session ids,
 * and two UserExclude-annotated fields. The constructor sets the action and both ids;
 * notification, galaxyMessageId and replyToAddress stay null until their setters run.
 * getWindowSessionId fulfils IWindowSessionSupportNotification.
 */
package com.bralevo.ums.common.types.authentication.notification;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.IWindowSessionSupportNotification;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;
import com.bralevo.ums.common.types.authentication.notification.pojo.NotificationDataWrapper;

public class NotifyActionOpenInfo implements IInfo, IWindowSessionSupportNotification {

	private static final long serialVersionUID = -7660253943081872532L;

	/**
	 * Payload holder; only the wrapper's non-null slots carry data, because a new
	 * ActionDataWrapper has every slot null.
	 */
	private ActionDataWrapper action;

	/**
	 * No constructor sets this; it stays null unless setNotification is called.
	 */
	private NotificationDataWrapper notification;

	private String actionId;

	private String windowSessionId;

	@UserExclude
	private Long galaxyMessageId;

	/**
	 * Held by reference through setReplyToAddress and getReplyToAddress, so the array is shared
	 * with the caller.
	 */
	@UserExclude
	private byte[] replyToAddress;

	public NotifyActionOpenInfo() {
	}

	public NotifyActionOpenInfo(ActionDataWrapper action, String actionId, String windowSessionId) {
		this.action = action;
		this.actionId = actionId;
		this.windowSessionId = windowSessionId;
	}

	public ActionDataWrapper getAction() {
		return action;
	}

	public void setAction(ActionDataWrapper action) {
		this.action = action;
	}

	public NotificationDataWrapper getNotification() {
		return notification;
	}

	public void setNotification(NotificationDataWrapper notification) {
		this.notification = notification;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	@Override
	public String getWindowSessionId() {
		return windowSessionId;
	}

	public void setWindowSessionId(String windowSessionId) {
		this.windowSessionId = windowSessionId;
	}

	public void setReplyToAddress(byte[] replyToAddress) {
		this.replyToAddress = replyToAddress;
	}

	public byte[] getReplyToAddress() {
		return replyToAddress;
	}

	public Long getGalaxyMessageId() {
		return galaxyMessageId;
	}

	public void setGalaxyMessageId(Long galaxyMessageId) {
		this.galaxyMessageId = galaxyMessageId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NotifyActionOpenInfo [action=");
		builder.append(action);
		builder.append(", notification=");
		builder.append(notification);
		builder.append(", actionId=");
		builder.append(actionId);
		builder.append(", windowSessionId=");
		builder.append(windowSessionId);
		builder.append(", galaxyMessageId=");
		builder.append(galaxyMessageId);
		builder.append(", replyToAddress=");
		// Prints the array's type and identity hash rather than its contents.
		builder.append(replyToAddress);
		builder.append("]");
		return builder.toString();
	}

}
