/*
 * Response data for an authenticate call: a player code plus service type, external token, client
 * type and client platform strings, on top of the correlation id state inherited from
 * AbstractCorrelationIdInfo. Callers build it with the no-argument constructor and fill it through
 * the setters. toString gives a one-line summary for logs, and it prints the external token only
 * after passing it through SecurityUtils.getMaskedValue.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class AuthenticateInfo extends AbstractCorrelationIdInfo implements IInfo {

	private Long playerCode;
	private String serviceType;
	/**
	 * Sensitive value, so toString prints only the result of SecurityUtils.getMaskedValue and
	 * never this field itself.
	 */
	private String externalToken;
	private String clientType;
	private String clientPlatform;

	public AuthenticateInfo() {
		super();
	}

	public Long getPlayerCode() {
		return playerCode;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getExternalToken() {
		return externalToken;
	}

	public String getClientType() {
		return clientType;
	}

	public String getClientPlatform() {
		return clientPlatform;
	}
	
	public void setPlayerCode(Long playerCode) {
		this.playerCode = playerCode;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setExternalToken(String externalToken) {
		this.externalToken = externalToken;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	@Override
	public String toString() {
		// The masked value is worked out before the builder starts, so the raw token is never
		// appended to the output.
		String maskExternalToken=SecurityUtils.getMaskedValue(externalToken);
		
		StringBuilder info = new StringBuilder();
		info.append("AuthenticateInfo [");
		info.append("playerCode="+this.playerCode);
		info.append(", serviceType="+this.serviceType);
		info.append(", externalToken="+maskExternalToken);
		info.append(", clientType="+this.clientType);
		info.append(", clientPlatform="+this.clientPlatform);
		// Parent output is nested in its own brackets at the end, giving text such as "...,
		// clientPlatform=X, [parent text]]".
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
