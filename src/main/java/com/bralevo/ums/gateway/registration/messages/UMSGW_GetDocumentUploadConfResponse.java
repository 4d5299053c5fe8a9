/*
 * Success reply for the document upload configuration request. It wraps a
 * GetDocumentUploadConfInfo payload under its MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetDocumentUploadConfInfo;

public class UMSGW_GetDocumentUploadConfResponse extends DataResponseMessage<GetDocumentUploadConfInfo>{
	
	private static final long serialVersionUID = 1L;
		
	public static final Integer ID = MessagesEnum.UMSGW_GetDocumentUploadConfResponse.getId();
	
	public UMSGW_GetDocumentUploadConfResponse(GetDocumentUploadConfInfo data) {
		super(ID, data);
	}
	
    /**
     * Passes only the id. This class sets no payload on this path.
     */
    public UMSGW_GetDocumentUploadConfResponse() {
		super(ID);
	}
}
