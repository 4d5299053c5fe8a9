/*
 * Holds no fields; the class alone marks the failed action, and toString always returns the fixed
 * text "ActionFailureData []".
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IData;

/**
 * A client action (HTCMD) that failed.
 */
public class ActionFailureData implements IData {

	@Override
	public String toString() {
		return "ActionFailureData []";
	}

}
