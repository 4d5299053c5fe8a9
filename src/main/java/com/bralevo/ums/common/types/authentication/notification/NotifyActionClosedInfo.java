/*
 * Data carrier that pairs an actionId with a windowSessionId; getWindowSessionId fulfils the
 * IWindowSessionSupportNotification contract. The constructor fills only the two ids.
 * galaxyMessageId and replyToAddress, both annotated UserExclude, are set separately through their
 * setters.
 */
package com.bralevo.ums.common.types.authentication.notification;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.IWindowSessionSupportNotification;

public class NotifyActionClosedInfo implements IInfo, IWindowSessionSupportNotification {

	private static final long serialVersionUID = -3924013546437853757L;

	private String actionId;

	private String windowSessionId;

	/**
	 * Boxed Long, so null means no message id has been set.
	 */
	@UserExclude
	private Long galaxyMessageId;

	/**
	 * The array is stored and returned by reference, so a caller that edits it also changes what
	 * this object holds.
	 */
	@UserExclude
	private byte[] replyToAddress;

	public NotifyActionClosedInfo() {
	}

	public NotifyActionClosedInfo(String actionId, String windowSessionId) {
		this.actionId = actionId;
		this.windowSessionId = windowSessionId;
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
		builder.append("NotifyActionClosedNotificationInfo [actionId=");
		builder.append(actionId);
		builder.append(", windowSessionId=");
		builder.append(windowSessionId);
		builder.append(", galaxyMessageId=");
		builder.append(galaxyMessageId);
		builder.append(", replyToAddress=");
		// A byte array appends through Object.toString, so the output shows its type and identity
		// hash, not the bytes.
		builder.append(replyToAddress);
		builder.append("]");
		return builder.toString();
	}

}
