/*
 * Error response message whose payload is a UMSSetSessionParametersError, tagged with the ID read
 * from MessagesEnum. One constructor passes only that ID to DataResponseMessage; the other also
 * hands over the error object as the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.UMSSetSessionParametersError;

public class UMSGW_UMSSetSessionParametersErrorResponse extends DataResponseMessage<UMSSetSessionParametersError> {

	/** Serial UID */
	private static final long serialVersionUID = -1419943626277817381L;

	/** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSSetSessionParametersErrorResponse.getId();

	/**
	 * Constructor
	 */
	public UMSGW_UMSSetSessionParametersErrorResponse() {
		super(ID);
	}
	
	/**
	 * Constructor
	 */
	public UMSGW_UMSSetSessionParametersErrorResponse(UMSSetSessionParametersError response) {
		super(ID, response);
	}

}
