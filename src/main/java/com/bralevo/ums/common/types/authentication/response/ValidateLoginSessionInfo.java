/*
 * Holds the same three optional validation details as ValidateLoginSessionError, for geolocation,
 * birthdate and 2fa, as session validation data through ValidationDataInfo and
 * ISessionValidationDataInfo. Each detail is set only through its setter or directly by code in
 * the same package. toString prints all three before the superclass text.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ISessionValidationDataInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class ValidateLoginSessionInfo extends ValidationDataInfo implements ISessionValidationDataInfo {

	private static final long serialVersionUID = 3335423698089642143L;
	
	/**
	 * Package-private, like the matching fields in ValidateLoginSessionError, so code in this
	 * package can access them without the getters and setters.
	 */
	SessionValidationByGeolocationInfo sessionValidationByGeolocation;
	SessionValidationByBirthdateInfo sessionValidationByBirthdate;
	SessionValidationBy2faInfo sessionValidationBy2fa;
	
	public SessionValidationByGeolocationInfo getSessionValidationByGeolocation() {
		return sessionValidationByGeolocation;
	}
	public void setSessionValidationByGeolocation(SessionValidationByGeolocationInfo sessionValidationByGeolocation) {
		this.sessionValidationByGeolocation = sessionValidationByGeolocation;
	}
	public SessionValidationByBirthdateInfo getSessionValidationByBirthdate() {
		return sessionValidationByBirthdate;
	}
	public void setSessionValidationByBirthdate(SessionValidationByBirthdateInfo sessionValidationByBirthdate) {
		this.sessionValidationByBirthdate = sessionValidationByBirthdate;
	}
	public SessionValidationBy2faInfo getSessionValidationBy2fa() {
		return sessionValidationBy2fa;
	}
	public void setSessionValidationBy2fa(SessionValidationBy2faInfo sessionValidationBy2fa) {
		this.sessionValidationBy2fa = sessionValidationBy2fa;
	}	
	

	@Override
	public String toString() {
		// Unlike most other Info classes here, the superclass text is appended after a comma
		// rather than inside its own brackets.
		return "ValidateLoginSessionInfo [sessionValidationByGeolocation="
				+ sessionValidationByGeolocation
				+ ", sessionValidationByBirthdate="
				+ sessionValidationByBirthdate
				+ ", sessionValidationBy2fa="
				+ sessionValidationBy2fa + ", " + super.toString() + "]";
	}
	
	
}
