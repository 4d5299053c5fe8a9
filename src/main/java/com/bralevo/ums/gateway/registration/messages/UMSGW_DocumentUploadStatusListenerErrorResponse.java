/*
 * Error reply for the document upload status listener call. It wraps a
 * DocumentUploadStatusListenerError payload under the id that MessagesEnum assigns to this class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.DocumentUploadStatusListenerError;

public class UMSGW_DocumentUploadStatusListenerErrorResponse extends
		DataResponseMessage<DocumentUploadStatusListenerError> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is resolved once at class load, so both constructors hand the same id to
	 * DataResponseMessage.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_DocumentUploadStatusListenerErrorResponse.getId();

	public UMSGW_DocumentUploadStatusListenerErrorResponse(DocumentUploadStatusListenerError data) {
		super(ID, data);
	}
	
	/**
	 * Passes only the id. This class attaches no payload on this path.
	 */
	public UMSGW_DocumentUploadStatusListenerErrorResponse() {
		super(ID);
	}
}
