/*
 * Error reply for the document upload configuration request. It wraps a GetDocumentUploadConfError
 * payload under the message id that MessagesEnum assigns to this class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetDocumentUploadConfError;

public class UMSGW_GetDocumentUploadConfErrorResponse extends DataResponseMessage<GetDocumentUploadConfError>{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is resolved once at class load and used by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetDocumentUploadConfErrorResponse.getId();

	public UMSGW_GetDocumentUploadConfErrorResponse(GetDocumentUploadConfError data) {
		super(ID, data);
	}
	
	public UMSGW_GetDocumentUploadConfErrorResponse() {
		super(ID);
	}
}
