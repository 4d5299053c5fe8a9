/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * The casino loss limit of the player.
 */
public class CasinoLossLimit implements IData {

	@Override
	public String toString() {
		return "CasinoLossLimit []";
	}

}
