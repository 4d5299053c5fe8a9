/*
 * Notification payload for a reached gaming limit: a logout flag and the text to show the player.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * A responsible gaming limit was reached: the text to show, and whether the player is logged out.
 */
public class RespGamingLimitInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean, so it reads false unless setLogout sets it, whereas errorText stays null
	 * until set.
	 */
	private boolean logout;
	private String errorText;

	public boolean isLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	@Override
	public String toString() {
		return "RespGamingLimitInfo [logout=" + logout + ", errorText=" + errorText + ", " + super.toString() + "]";
	}

}
