/*
 * Request for comp points conversion details that declares no fields of its own. It only fixes the
 * message id from MessagesEnum, and it takes all its data from AbstractCorrelationIdGalaxyRequest
 * while implementing IGetCompPointsConversionDetailsRequest.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.comppoints.request.IGetCompPointsConversionDetailsRequest;

public class UMSGW_GetCompPointsConversionDetailsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetCompPointsConversionDetailsRequest {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_GetCompPointsConversionDetailsRequest.getId();
	
	public UMSGW_GetCompPointsConversionDetailsRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Everything printed after the class label comes from the base class toString.
		return "UMSGW_GetCompPointsConversionDetailsRequest [" + super.toString() + "]]";
	}
}
