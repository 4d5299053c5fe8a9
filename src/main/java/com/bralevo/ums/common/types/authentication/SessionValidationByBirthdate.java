/*
 * No fields; being this type is the whole message, and toString prints the constant
 * "SessionValidationByBirthdate []".
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;

/**
 * Login session validation by birth date.
 */
public class SessionValidationByBirthdate implements IData {

	@Override
	public String toString() {
		return "SessionValidationByBirthdate []";
	}

}
