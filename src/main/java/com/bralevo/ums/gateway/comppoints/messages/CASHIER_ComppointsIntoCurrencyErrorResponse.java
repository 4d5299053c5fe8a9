/*
 * Error response for converting comp points into currency. It wraps a ComppointsIntoCurrencyError
 * under the id from MessagesEnum, and the one-argument constructor passes the error straight to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsIntoCurrencyError;

public class CASHIER_ComppointsIntoCurrencyErrorResponse extends DataResponseMessage<ComppointsIntoCurrencyError> {

	private static final long serialVersionUID = -547634497418622310L;
			
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsIntoCurrencyErrorResponse.getId();

	public CASHIER_ComppointsIntoCurrencyErrorResponse() {
		super(ID);
	}

	public CASHIER_ComppointsIntoCurrencyErrorResponse(ComppointsIntoCurrencyError errorInfo) {
		super(ID, errorInfo);
	}
}
