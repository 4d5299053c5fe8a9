/*
 * Success reply for the document upload status listener call. It wraps a
 * DocumentUploadStatusListenerInfo payload under its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.DocumentUploadStatusListenerInfo;

public class UMSGW_DocumentUploadStatusListenerResponse extends
		DataResponseMessage<DocumentUploadStatusListenerInfo> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is shared by both constructors, so a reply always carries the same id, whether or not
	 * it has data.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_DocumentUploadStatusListenerResponse.getId();

	public UMSGW_DocumentUploadStatusListenerResponse(DocumentUploadStatusListenerInfo data) {
		super(ID, data);
	}
	
	public UMSGW_DocumentUploadStatusListenerResponse() {
		super(ID);
	}
}
