/*
 * Success response for the comp points information call. It wraps a ComppointsInformationInfo
 * payload under the id from MessagesEnum, either supplied through the one-argument constructor or
 * not given at all.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsInformationInfo;

public class CASHIER_ComppointsInformationResponse extends DataResponseMessage<ComppointsInformationInfo> {

	private static final long serialVersionUID = -7962784873177701860L;
	
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsInformationResponse.getId();

	public CASHIER_ComppointsInformationResponse() {
		super(ID);
	}

	public CASHIER_ComppointsInformationResponse(ComppointsInformationInfo response) {
		super(ID, response);
	}
	
}
