/*
 * Success response for converting comp points into currency, typed by the id from MessagesEnum.
 * Only a no-arg constructor exists, so this class never passes a ComppointsIntoCurrencyInfo
 * payload to the base.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsIntoCurrencyInfo;

public class CASHIER_ComppointsIntoCurrencyResponse extends DataResponseMessage<ComppointsIntoCurrencyInfo> {

	private static final long serialVersionUID = 677951866110647009L;
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsIntoCurrencyResponse.getId();

	public CASHIER_ComppointsIntoCurrencyResponse() {
		super(ID);
	}
	
}
