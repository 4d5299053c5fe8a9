/*
 * No fields; the type itself names the two-factor check, and toString always returns
 * "SessionValidationBy2faToken []".
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;

/**
 * Login session validation by a two-factor token.
 */
public class SessionValidationBy2faToken implements IData {

	@Override
	public String toString() {
		return "SessionValidationBy2faToken []";
	}

}
