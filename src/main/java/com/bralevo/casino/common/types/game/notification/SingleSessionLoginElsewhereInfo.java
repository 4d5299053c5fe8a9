/*
 * Field-less notice for a single-session login elsewhere; toString shows only inherited state.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class SingleSessionLoginElsewhereInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "SingleSessionLoginElsewhereInfo [" + super.toString() + "]";
	}	
}
