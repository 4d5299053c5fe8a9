/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * A timeout (break from play) of the player.
 */
public class Timeout implements IData {

	@Override
	public String toString() {
		return "Timeout []";
	}

}
