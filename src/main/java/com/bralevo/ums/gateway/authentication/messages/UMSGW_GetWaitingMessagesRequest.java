/*
 * Request message for a player's waiting messages, filtered by a list of message-type strings and
 * built on the correlation-id request base. The list can be given to the constructor or set later,
 * and the getter implementing IGetWaitingMessages returns that same reference.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetWaitingMessages;

import java.util.List;

public class UMSGW_GetWaitingMessagesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetWaitingMessages {
	private static final long serialVersionUID = -4624392694076039568L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSGetWaitingMessagesRequest.getId();
	private List<String> messageTypes;

	public UMSGW_GetWaitingMessagesRequest() {
		super(ID);
	}

	/**
	 * Stores the caller's list reference directly, so later changes the caller makes to that list
	 * are seen through getMessageTypes.
	 */
	public UMSGW_GetWaitingMessagesRequest(List<String> messageTypes) {
		super(ID);
		this.messageTypes = messageTypes;
	}
	
	@Override
	public List<String> getMessageTypes() {
		return messageTypes;
	}

	public void setMessageTypes(List<String> messageTypes) {
		this.messageTypes = messageTypes;
	}

	@Override
	public String toString() {
		return "GetWaitingMessagesRequest [messageTypes=" + messageTypes + ", [" + super.toString() + "]" + "]";
	}
}
