/*
 * Carries no fields; it implements IInfo and always prints as DynamicBalanceInfo [].
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One balance of a balance history (starting or ending).
 */
public class DynamicBalanceInfo implements IInfo {

	@Override
	public String toString() {
		return "DynamicBalanceInfo []";
	}

}
