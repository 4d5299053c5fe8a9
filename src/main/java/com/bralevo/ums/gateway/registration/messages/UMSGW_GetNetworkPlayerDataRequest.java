/*
 * Request for a player's network data. It holds a network id, is built with its MessagesEnum id
 * and is exposed through IGetNetworkPlayerData.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetNetworkPlayerData;

public class UMSGW_GetNetworkPlayerDataRequest extends AbstractCorrelationIdGalaxyRequest implements IGetNetworkPlayerData{

	private static final long serialVersionUID = -2511283317048745174L;
	
	/**
	 * The enum constant name carries an extra UMS prefix compared with the class name.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetNetworkPlayerDataRequest.getId();

	/**
	 * Null until setNetworkId is called. No format check is made here.
	 */
	private String networkId;
	
	public UMSGW_GetNetworkPlayerDataRequest() {
		super(ID);
	}

	@Override
	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	@Override
	public String toString() {
		// The label printed here lacks the UMSGW_ prefix of the class name, which matters when
		// searching logs.
		return "GetNetworkPlayerDataRequest [networkId=" + networkId
				+ ", ["+super.toString()+"]"+"]";
	}
}
