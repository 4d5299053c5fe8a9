/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A player found by a search.
 */
public class PlayerData implements IData {

	@Override
	public String toString() {
		return "PlayerData []";
	}

}
