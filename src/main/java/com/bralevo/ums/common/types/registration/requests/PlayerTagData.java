package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A player tag.
 */
public class PlayerTagData implements IData {

	@Override
	public String toString() {
		return "PlayerTagData []";
	}

}
