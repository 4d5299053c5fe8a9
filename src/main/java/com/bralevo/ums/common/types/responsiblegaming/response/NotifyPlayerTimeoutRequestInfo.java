/*
 * Notification that tells about a player timeout, carrying the Timeout value, a list of type
 * strings, a reply address and a message id. It implements both IInfo and INotification, and it
 * has no correlation base class, unlike most responses here. The two routing fields carry the
 * UserExclude annotation but are still printed by toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.INotification;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.Timeout;

import java.util.Arrays;
import java.util.List;

public class NotifyPlayerTimeoutRequestInfo implements IInfo, INotification {
	
	private static final long serialVersionUID = 1L;
	
	private Timeout timeout;
	/**
	 * Free-form type names; null until set.
	 */
	private List<String> types;
	/**
	 * Raw reply address bytes, annotated UserExclude.
	 */
	@UserExclude
	private byte[] replyToAddress;
	@UserExclude
	private Long galaxyMessageId;

	public Timeout getTimeout() {
		return timeout;
	}

	public void setTimeout(Timeout timeout) {
		this.timeout = timeout;
	}

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}
	
	/**
	 * Stores the caller's array itself without copying, so later writes to that array change this
	 * object.
	 */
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
		// Arrays.toString renders the bytes as their values, for example [1, 2], rather than an
		// array identity, and prints null for an unset array.
		return "NotifyPlayerTimeoutRequestInfo [timeout=" + timeout + ", types=" + types + ", replyToAddress="
				+ Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
	}
	
}
