/*
 * Requests a user's payments information. It adds no fields, so all its content, including the
 * correlation id, comes from AbstractCorrelationIdGalaxyRequest; the class contributes its
 * MessagesEnum id and the IGetPaymentsUserInfoRequest type.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPaymentsUserInfoRequest;

public class UMSGW_GetPaymentsUserInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPaymentsUserInfoRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPaymentsUserInfoRequest.getId();

	public UMSGW_GetPaymentsUserInfoRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// The text begins with "GetPaymentsUserInfoRequest", not the full class name, so search
		// logs for that label.
		return "GetPaymentsUserInfoRequest [" + super.toString() + "]]";
	}
}
