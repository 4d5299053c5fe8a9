/*
 * Request for the document upload configuration. It has no fields of its own, only its
 * MessagesEnum id and whatever AbstractCorrelationIdGalaxyRequest holds.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetDocumentUploadConfRequest;

public class UMSGW_GetDocumentUploadConfRequest extends AbstractCorrelationIdGalaxyRequest implements IGetDocumentUploadConfRequest{
	
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_GetDocumentUploadConfRequest.getId();
	
	public UMSGW_GetDocumentUploadConfRequest() {
		super(ID);
	}
	
	@Override
	public String toString() {
		// The printed label is fixed literal text, not derived from the class, so log searches
		// must use exactly this text. The superclass text follows in brackets.
		return "UMSGW_InitiateDocumentUploadRequest "
				+ "["+super.toString()+"]";
	}
}
