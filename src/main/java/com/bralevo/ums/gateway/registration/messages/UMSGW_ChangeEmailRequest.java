/*
 * Gateway request carrying a casino name and a token. The no-arg constructor passes this class's
 * MessagesEnum id to the correlation-id base, and both fields stay null until set.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IChangeEmailRequest;

/**
 * Changes the player's email, confirmed by the token sent to the new address.
 */
public class UMSGW_ChangeEmailRequest extends AbstractCorrelationIdGalaxyRequest implements IChangeEmailRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the class loads and shared by all instances.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSChangeEmailRequest.getId();

	private String casinoName;
	private String token;

	public UMSGW_ChangeEmailRequest() {
		super(ID);
	}

	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// The token prints as "****" when set and as null when not, so logs show only whether it
		// was present.
		return "UMSGW_ChangeEmailRequest [casinoName=" + casinoName + ", token=" + (token != null ? "****" : null) + ", " + super.toString() + "]";
	}

}
