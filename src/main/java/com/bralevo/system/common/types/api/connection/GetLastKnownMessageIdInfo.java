package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * <pre>
 * GetLastKnownMessageId info response implementation containing last message ID
 * </pre>
 * 
 */
public class GetLastKnownMessageIdInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 5483153505888349449L;

	/** the last message ID in a context */
	private Integer messageId;

	/** the message ID getter */
	public Integer getMessageId() {
		return messageId;
	}

	/** the message ID setter, sets only if not null */
	public void setMessageId(Integer messageId) {
		// A null argument is ignored, so once a message ID is set it can never be cleared back to
		// null.
		if (messageId != null) {
			this.messageId = messageId;
		}
	}

	@Override
	public String toString() {
		// If the ID was never set, this renders as the text "null" rather than throwing.
		String messageId =  String.valueOf(this.messageId);
		// The parent's fields are nested in their own brackets after the message ID.
		String superValue = ", [" + super.toString()+ "]";
		return "GetLastKnownMessageIdInfo [messageId=" + messageId + superValue + "]";
	}
}
