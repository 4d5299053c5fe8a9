/*
 * Analytics configuration reply with no fields of its own; toString wraps the base text in
 * brackets after the class name.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * The analytics configuration reply; it carries only the window and correlation data of its base.
 */
public class BralevoAnalyticsConfInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "BralevoAnalyticsConfInfo [" + super.toString() + "]";
	}

}
