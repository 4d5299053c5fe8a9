/*
 * A field-less IData type that carries no values, so every instance prints identically.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A change of a responsible gaming limit.
 */
public class PlayerRgLimitChangeData implements IData {

	@Override
	public String toString() {
		return "PlayerRgLimitChangeData []";
	}

}
