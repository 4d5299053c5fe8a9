package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A player tag entry to set or remove.
 */
public class PlayerTagEntryData implements IData {

	@Override
	public String toString() {
		return "PlayerTagEntryData []";
	}

}
