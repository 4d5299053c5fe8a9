/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * A product limit of the player.
 */
public class PlayerProductLimit implements IData {

	@Override
	public String toString() {
		return "PlayerProductLimit []";
	}

}
