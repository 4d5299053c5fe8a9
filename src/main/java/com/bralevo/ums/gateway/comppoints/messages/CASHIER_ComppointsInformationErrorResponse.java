/*
 * Error response for the comp points information call. It wraps a ComppointsInformationError under
 * the id from MessagesEnum, either passed to DataResponseMessage through the one-argument
 * constructor or left out by the no-arg one.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsInformationError;

public class CASHIER_ComppointsInformationErrorResponse extends DataResponseMessage<ComppointsInformationError> {

	private static final long serialVersionUID = 3510329387790827798L;
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsInformationErrorResponse.getId();

	public CASHIER_ComppointsInformationErrorResponse() {
		super(ID);
	}

	public CASHIER_ComppointsInformationErrorResponse(ComppointsInformationError errorInfo) {
		super(ID, errorInfo);
	}
}
