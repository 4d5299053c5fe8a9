/*
 * Empty data type with no fields; it always prints as CardBox [].
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.core.common.types.api.IData;

/**
 * One card position of a finished poker round.
 */
public class CardBox implements IData {

	@Override
	public String toString() {
		return "CardBox []";
	}

}
