/*
 * Response carrying a GetKYCIdVerificationServicesInfo payload under the id read from
 * MessagesEnum. One constructor passes the info to DataResponseMessage, and the other passes only
 * the id.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetKYCIdVerificationServicesInfo;

public class UMSGW_GetKYCIdVerificationServicesResponse extends DataResponseMessage<GetKYCIdVerificationServicesInfo>{

	private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnum.UMSGW_GetKYCIdVerificationServicesResponse.getId();
    
	public UMSGW_GetKYCIdVerificationServicesResponse(GetKYCIdVerificationServicesInfo info) { super(ID, info); }
	public UMSGW_GetKYCIdVerificationServicesResponse() { super(ID); }
}
