/*
 * Adds no fields. toString wraps the base class's text in DoubleHighCardInfo [...] so that logs
 * show the concrete reply type.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Success reply; it carries only the window and correlation data of its base.
 */
public class DoubleHighCardInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "DoubleHighCardInfo [" + super.toString() + "]";
	}

}
