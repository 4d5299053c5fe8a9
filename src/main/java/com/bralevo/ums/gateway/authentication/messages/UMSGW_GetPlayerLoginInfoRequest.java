/*
 * Request message asking for a player's login info, carrying only a list of requested player-data
 * codes on top of the correlation-id request base. The message ID is read once from MessagesEnum
 * when the class loads and passed to the base constructor, so every instance carries the same ID.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetPlayerLoginInfoRequest;

import java.util.List;

public class UMSGW_GetPlayerLoginInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLoginInfoRequest {
	private static final long serialVersionUID = -2054822068366933125L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerLoginInfoRequest.getId();
	
	/**
	 * Integer codes naming which player data to return; the list is stored and returned as given
	 * and stays null until set.
	 */
	private List<Integer> requestedPlayerData;

    public UMSGW_GetPlayerLoginInfoRequest() {
		super(ID);
	}

	@Override
	public List<Integer> getRequestedPlayerData() {
		return requestedPlayerData;
	}

	public void setRequestedPlayerData(List<Integer> requestedPlayerData) {
		this.requestedPlayerData = requestedPlayerData;
	}
	
	@Override
	public String toString() {
		// The label omits the UMSGW_ prefix; for example, the list [1, 2] logs as
		// "GetPlayerLoginInfoRequest [requestedPlayerData=[1, 2], [<base text>]]", and a null list
		// logs as "null".
		return "GetPlayerLoginInfoRequest [requestedPlayerData=" + requestedPlayerData + ", [" + super.toString() + "]" + "]";
	}
}
