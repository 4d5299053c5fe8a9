/*
 * Result of validating a forgot-password session, carrying only a password policy value next to
 * the inherited correlation data.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class ValidateOnlineForgotPasswordSessionInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Long, so an absent policy is null; its meaning is not interpreted here.
	 */
	private Long passwordPolicy;

	public Long getPasswordPolicy() {
		return passwordPolicy;
	}

	public void setPasswordPolicy(Long passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}

	@Override
	public String toString() {
		return "ValidateOnlineForgotPasswordSessionInfo [passwordPolicy=" + passwordPolicy + ", [" + super.toString() + "]"
				+ "]";
	}
	
}
