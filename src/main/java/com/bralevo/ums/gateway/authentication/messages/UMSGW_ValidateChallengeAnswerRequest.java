/*
 * Request message carrying a response token, an operation name and an IP address, all plain
 * strings that stay null until their setters run. Its type comes from the ID in MessagesEnum,
 * handed to AbstractCorrelationIdGalaxyRequest in the constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IValidateChallengeAnswerRequest;

public class UMSGW_ValidateChallengeAnswerRequest extends AbstractCorrelationIdGalaxyRequest
		implements IValidateChallengeAnswerRequest {

	/** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
	public static final Integer ID = MessagesEnum.UMSGW_ValidateChallengeAnswerRequest.getId();

	/**
	 * These back the IValidateChallengeAnswerRequest getters; the setters store whatever they are
	 * given, with no checks.
	 */
	private String responseToken;
	private String operation;
	private String ipAddress;
	
	
    /**
     * Constructor
     */
	public UMSGW_ValidateChallengeAnswerRequest() {
        super(ID);
    }


	@Override
	public String getResponseToken() {
		return responseToken;
	}


	public void setResponseToken(String responseToken) {
		this.responseToken = responseToken;
	}


	@Override
	public String getOperation() {
		return operation;
	}


	public void setOperation(String operation) {
		this.operation = operation;
	}


	@Override
	public String getIpAddress() {
		return ipAddress;
	}


	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}


	@Override
	public String toString() {
		// Only responseToken goes through SecurityUtils.getMaskedPartiallyValue; operation and
		// ipAddress print as stored, so any new sensitive field would need its own masking here.
		return "UMSGW_ValidateChallengeAnswerRequest [responseToken=" + SecurityUtils.getMaskedPartiallyValue(responseToken) + ", operation="
				+ operation + ", ipAddress=" + ipAddress + ", [" + super.toString() + "]" + "]";
	}
}
