/*
 * Success reply that adds the issued token to the base's correlation data. The token is stored as
 * given and is masked whenever the object is printed.
 */
package com.bralevo.ums.common.types.sso.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * The temporary authentication token issued for the player.
 */
public class GetTemporaryAuthenticationTokenInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// The token goes through SecurityUtils.getMaskedValue instead of being printed raw; keep
		// that when adding fields.
		return "GetTemporaryAuthenticationTokenInfo [token=" + SecurityUtils.getMaskedValue(token) + ", " + super.toString() + "]";
	}

}
