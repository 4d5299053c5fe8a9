/*
 * A field-less IData type that carries no values, so every instance prints identically.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The reason given for an account status change.
 */
public class BasicReasonData implements IData {

	@Override
	public String toString() {
		return "BasicReasonData []";
	}

}
