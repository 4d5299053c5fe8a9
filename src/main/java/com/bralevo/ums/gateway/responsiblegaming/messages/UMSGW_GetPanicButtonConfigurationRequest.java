/*
 * Requests the panic-button configuration. It declares no fields of its own, so everything it
 * carries, including the correlation id, comes from AbstractCorrelationIdGalaxyRequest; it only
 * adds its MessagesEnum id and a labelled toString.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPanicButtonConfigurationRequest;

public class UMSGW_GetPanicButtonConfigurationRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPanicButtonConfigurationRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPanicButtonConfigurationRequest.getId();

	public UMSGW_GetPanicButtonConfigurationRequest() {
		super(ID);
	}
	
	@Override
	public String toString() {
		// Everything after the label comes from the parent's toString, since this class adds no
		// data of its own.
		return "UMSGW_GetPanicButtonConfigurationRequest [" + super.toString() + "]]";
	}
}
