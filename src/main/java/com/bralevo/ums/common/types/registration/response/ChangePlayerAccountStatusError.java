/*
 * Error type that only forwards an optional numeric code and name to OGPBaseUmsgwError and wraps
 * the parent's toString text in its class name.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ChangePlayerAccountStatusError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 1L;
	public ChangePlayerAccountStatusError() {
	}

	public ChangePlayerAccountStatusError(int code, String name) {
		super(code, name);
	}

	/**
	 * "ChangePlayerAccountStatusError [" + super.toString() + "]"
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ChangePlayerAccountStatusError [" + super.toString() + "]";
	}
}
