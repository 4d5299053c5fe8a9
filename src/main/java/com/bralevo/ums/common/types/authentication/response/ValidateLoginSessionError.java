/*
 * Error result for a login-session check. Besides the code and message passed up to
 * OGPBaseUmsgwError, it can carry up to three validation details: geolocation, birthdate and 2fa.
 * Each detail is a separate nullable field set through its own setter. The no-argument constructor
 * sets no error code or message here.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ValidateLoginSessionError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 8008028443050955277L;

	public ValidateLoginSessionError() {

	}
	
	/**
	 * Hands the code and message to the OGPBaseUmsgwError constructor; the three validation fields
	 * stay null until set.
	 */
	public ValidateLoginSessionError(int errCode,
			String errMessage) {
		super(errCode, errMessage);
	}
	
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * directly without the accessors.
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
		return "ValidateLoginSessionError [sessionValidationByGeolocation="
				+ sessionValidationByGeolocation
				+ ", sessionValidationByBirthdate="
				+ sessionValidationByBirthdate
				+ ", sessionValidationBy2fa="
				+ sessionValidationBy2fa
				+ ", " + super.toString() + "]";
	}
	
	
}
