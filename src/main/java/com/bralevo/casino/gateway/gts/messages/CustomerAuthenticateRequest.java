/*
 * Customer authentication request carrying a token, a casino name, a domain and a session value.
 * The token and casino name are exposed through IGtsCustomerAuthenticateRequest, and the domain
 * and session through plain accessors.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsCustomerAuthenticateRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CustomerAuthenticateRequest extends RequestMessage implements
		IGtsCustomerAuthenticateRequest {

	private static final long serialVersionUID = 6531941180614275293L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCustomerAuthenticateRequest.getId();
	private String token;
	private String casinoName;
	private String domain;
	private String vssession;

	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getVssession() {
		return vssession;
	}
	public void setVssession(String vssession) {
		this.vssession = vssession;
	}

	public CustomerAuthenticateRequest() {
		super(ID);
	}

	@Override
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	@Override
	public String getCasinoName() {
		return casinoName;
	}
	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}
	@Override
	public String toString() {
		// Never prints the token itself, only its length between asterisks: a 32-character token
		// shows as "token=**32**" and a null one as "token=**0**". Domain and vssession are left
		// out.
		return "CustomerAuthenticateRequest [token=**"
				+ (token == null ? 0 : token.length()) + "**" + ", casinoName="
				+ casinoName + ", " + super.toString() + "]";
	}
	/**
	 * Static accessor that returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
