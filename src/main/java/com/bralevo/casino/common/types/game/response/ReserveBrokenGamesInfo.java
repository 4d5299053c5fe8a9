/*
 * Empty response info implementing IInfo; having no fields, its toString always returns
 * ReserveBrokenGamesInfo [].
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

public class ReserveBrokenGamesInfo implements IInfo{
	public ReserveBrokenGamesInfo() {
	}

	@Override
	public String toString() {
		return new StringBuilder().append("ReserveBrokenGamesInfo [").append("]").toString();
	}	
}
