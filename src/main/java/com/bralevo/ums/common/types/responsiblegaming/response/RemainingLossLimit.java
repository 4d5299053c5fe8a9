/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * What is left of the player's loss limit.
 */
public class RemainingLossLimit implements IData {

	@Override
	public String toString() {
		return "RemainingLossLimit []";
	}

}
