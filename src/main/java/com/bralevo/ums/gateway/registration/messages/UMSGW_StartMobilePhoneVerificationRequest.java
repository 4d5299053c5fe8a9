/*
 * Request to start mobile phone verification for an email address with a real-mode flag, both set
 * through setters. The constructor passes the MessagesEnum ID to the correlation-id base class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IStartMobilePhoneVerificationRequest;

public class UMSGW_StartMobilePhoneVerificationRequest extends AbstractCorrelationIdGalaxyRequest implements IStartMobilePhoneVerificationRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSStartMobilePhoneVerificationRequest.getId();

	private String email;
	
	/**
	 * Boxed Boolean, so it has three states and stays null until it is set.
	 */
	private Boolean realMode;

	public UMSGW_StartMobilePhoneVerificationRequest() {
		super(ID);
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getRealMode() {
		return realMode;
	}

	public void setRealMode(Boolean realMode) {
		this.realMode = realMode;
	}

	@Override
	public String toString() {
		// Only the email is masked through SecurityUtils before printing, while realMode is
		// printed as it is.
		return "StartMobilePhoneVerificationRequest [email=" + SecurityUtils.getMaskedValue(email) + ", realMode=" + realMode + ", [" + super.toString() + "]" +"]";
	}

}
