/*
 * Carries a CommonResponsibleGamingNewError as the payload of a gateway data response tagged with
 * its own MessagesEnum id. Build it empty, or pass the error object to attach it when the message
 * is created.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.CommonResponsibleGamingNewError;

public class UMSGW_CommonResponsibleGamingNewErrorResponse extends DataResponseMessage<CommonResponsibleGamingNewError> {
	private static final long serialVersionUID = 1L;
	/**
	 * Declared as a primitive int and read once at class load; both constructors hand it to the
	 * parent so the message type stays fixed.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSCommonResponsibleGamingNewErrorResponse.getId();

	public UMSGW_CommonResponsibleGamingNewErrorResponse() {
		super(ID);
	}

	public UMSGW_CommonResponsibleGamingNewErrorResponse(CommonResponsibleGamingNewError params) {
		super(ID, params);
	}

}
