/*
 * Request for IP information. It holds only a casino name, is built with its MessagesEnum id and
 * is read through IGetIpInfoRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetIpInfoRequest;

public class UMSGW_GetIpInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetIpInfoRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetIpInfoRequest.getId();

	/**
	 * Null until setCasino is called. The getter returns it unchanged.
	 */
	private String casino;

	public UMSGW_GetIpInfoRequest() {
		super(ID);
	}

	@Override
	public String getCasino() {
		return casino;
	}

	public void setCasino(String casino) {
		this.casino = casino;
	}

	@Override
	public String toString() {
		// A null casino prints as the text null. The superclass text is wrapped in an inner pair
		// of brackets.
		return "UMSGW_GetIpInfoRequest [casino=" + casino + ", ["+super.toString()+"]"+"]";
	}
}
