/*
 * Carries the result of starting an online forgot-password session, on top of the correlation data
 * held by the superclass. It holds a session token with its expiry time and maximum idle period, a
 * verification question, and a list of user errors. Setters store values exactly as given.
 * toString passes the token and the question through SecurityUtils masking helpers before printing
 * them.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.galaxy.UserErrorData;

import java.util.List;

public class StartOnlineForgotPasswordSessionInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	private static final long serialVersionUID = 1L;
	
	private String sessionToken;
	/**
	 * The expiry time is kept as a String, so no date parsing or format check happens here.
	 */
	private String sessionTokenExpirationTime;
	private Integer sessionTokenMaxIdlePeriod;
	private String verificationQuestion;
	private List<UserErrorData> userErrors;

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getSessionTokenExpirationTime() {
		return sessionTokenExpirationTime;
	}

	public void setSessionTokenExpirationTime(String sessionTokenExpirationTime) {
		this.sessionTokenExpirationTime = sessionTokenExpirationTime;
	}

	public Integer getSessionTokenMaxIdlePeriod() {
		return sessionTokenMaxIdlePeriod;
	}

	public void setSessionTokenMaxIdlePeriod(Integer sessionTokenMaxIdlePeriod) {
		this.sessionTokenMaxIdlePeriod = sessionTokenMaxIdlePeriod;
	}

	public String getVerificationQuestion() {
		return verificationQuestion;
	}

	public void setVerificationQuestion(String verificationQuestion) {
		this.verificationQuestion = verificationQuestion;
	}

	public List<UserErrorData> getUserErrors() {
		return userErrors;
	}

	public void setUserErrors(List<UserErrorData> userErrors) {
		this.userErrors = userErrors;
	}

	@Override
	public String toString() {
		// The token goes through the partial-masking helper and the question through the
		// full-masking helper. The other fields and the superclass text are printed as they are.
		return "StartOnlineForgotPasswordSessionInfo [sessionToken=" + SecurityUtils.getMaskedPartiallyValue(sessionToken) + ", sessionTokenExpirationTime="
				+ sessionTokenExpirationTime + ", sessionTokenMaxIdlePeriod=" + sessionTokenMaxIdlePeriod + ", verificationQuestion="
				+ SecurityUtils.getMaskedValue(verificationQuestion) + ", userErrors=" + userErrors + ", [" + super.toString() + "]"
				+ "]";
	}
	
}
