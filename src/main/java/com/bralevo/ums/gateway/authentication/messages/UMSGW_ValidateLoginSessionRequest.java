/*
 * Request message that bundles up to three independent ways of validating a login session: by
 * geolocation, by birthdate and by 2fa token. Each part is its own object and stays null until its
 * setter is called. The class itself neither checks nor combines the parts; it only carries them
 * under the ID from MessagesEnum. toString prints each part through that part's own toString, then
 * nests the base class's string.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.SessionValidationBy2faToken;
import com.bralevo.ums.common.types.authentication.SessionValidationByBirthdate;
import com.bralevo.ums.common.types.authentication.SessionValidationByGeolocation;
import com.bralevo.ums.common.types.authentication.request.IGeneralValidateLoginSessionRequest;

/**
 * Validation Session request
 *
 */
public class UMSGW_ValidateLoginSessionRequest extends AbstractCorrelationIdGalaxyRequest implements IGeneralValidateLoginSessionRequest {
    
	/** Serial UID */
	private static final long serialVersionUID = 1492074785192465175L;
	
    /** ID */
    public static final Integer ID = MessagesEnum.UMSGW_UMSValidateLoginSessionRequest.getId(); 
	
    /** Session validation by geolocation*/
	private SessionValidationByGeolocation sessionValidationByGeolocation;
	
	/** Session validation by birthdate*/
	private SessionValidationByBirthdate sessionValidationByBirthdate;
	
	/** Session validation by 2fa token*/
	private SessionValidationBy2faToken sessionValidationBy2faToken;

	/**
	 * Constructor
	 */
	public UMSGW_ValidateLoginSessionRequest() {
		// The message type is fixed here; construction sets none of the three validation parts.
		super(ID);
	}

	@Override
	public SessionValidationByGeolocation getSessionValidationByGeolocation() {
		return sessionValidationByGeolocation;
	}

	/**
	 * Stores the reference as given, so passing null clears a previously set geolocation part.
	 */
	public void setSessionValidationByGeolocation(SessionValidationByGeolocation sessionValidationByGeolocation) {
		this.sessionValidationByGeolocation = sessionValidationByGeolocation;
	}

	@Override
	public SessionValidationByBirthdate getSessionValidationByBirthdate() {
		return sessionValidationByBirthdate;
	}

	public void setSessionValidationByBirthdate(SessionValidationByBirthdate sessionValidationByBirthdate) {
		this.sessionValidationByBirthdate = sessionValidationByBirthdate;
	}

	@Override
	public SessionValidationBy2faToken getSessionValidationBy2faToken() {
		return sessionValidationBy2faToken;
	}

	public void setSessionValidationBy2faToken(SessionValidationBy2faToken sessionValidationBy2faToken) {
		this.sessionValidationBy2faToken = sessionValidationBy2faToken;
	}

	@Override
	public String toString() {
		// No masking is applied here, so whatever the birthdate and 2fa token objects print in
		// their own toString ends up in this string.
		return "UMSGW_ValidateLoginSessionRequest [sessionValidationByGeolocation=" + sessionValidationByGeolocation + ",sessionValidationByBirthdate=" + sessionValidationByBirthdate + ",sessionValidationBy2faToken=" + sessionValidationBy2faToken + ", [" + super.toString() + "]" + "]";
	}

}
