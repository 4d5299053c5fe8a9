/*
 * Error reply for a request listing KYC identity verification services. It carries a
 * GetKYCIdVerificationServicesError payload, with the message id read from MessagesEnum and passed
 * to DataResponseMessage. The one-line constructors differ only in whether they also pass the
 * error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetKYCIdVerificationServicesError;

public class UMSGW_GetKYCIdVerificationServicesErrorResponse extends DataResponseMessage<GetKYCIdVerificationServicesError>{

	private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnum.UMSGW_GetKYCIdVerificationServicesErrorResponse.getId();
	
	public UMSGW_GetKYCIdVerificationServicesErrorResponse(GetKYCIdVerificationServicesError info) { super(ID, info); }
	public UMSGW_GetKYCIdVerificationServicesErrorResponse() { super(ID); }

}
