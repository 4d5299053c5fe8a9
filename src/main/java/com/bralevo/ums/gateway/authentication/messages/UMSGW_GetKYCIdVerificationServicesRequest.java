/*
 * Request for KYC identity verification services that declares no fields of its own. Its contents
 * come entirely from the correlation-id request base, and the constructor only supplies the
 * enum-derived message id.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetKYCIdVerificationServicesRequest;

public class UMSGW_GetKYCIdVerificationServicesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetKYCIdVerificationServicesRequest {

	private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetKYCIdVerificationServicesRequest.getId();
 
	public UMSGW_GetKYCIdVerificationServicesRequest() {
		super(ID);
	}
    @Override
    public String toString() {
    	// Wraps the superclass text after the class label.
    	return "UMSGW_GetKYCIdVerificationServicesRequest [" + super.toString() + "]" + "]";
    }
    

}
