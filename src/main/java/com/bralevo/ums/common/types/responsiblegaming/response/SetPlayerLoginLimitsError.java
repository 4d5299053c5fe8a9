/*
 * Typed error for the login-limits request. It adds no fields, only its own class and its name in
 * toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error reply carrying the code and message of its base.
 */
public class SetPlayerLoginLimitsError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "SetPlayerLoginLimitsError [" + super.toString() + "]";
	}

}
