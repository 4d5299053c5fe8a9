/*
 * Fieldless marker for the geolocation check; toString returns the fixed
 * "SessionValidationByGeolocation []".
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;

/**
 * Login session validation by geolocation.
 */
public class SessionValidationByGeolocation implements IData {

	@Override
	public String toString() {
		return "SessionValidationByGeolocation []";
	}

}
