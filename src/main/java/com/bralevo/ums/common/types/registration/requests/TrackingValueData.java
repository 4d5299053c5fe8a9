/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A player tracking value.
 */
public class TrackingValueData implements IData {

	@Override
	public String toString() {
		return "TrackingValueData []";
	}

}
