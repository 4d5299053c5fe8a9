/*
 * Login result that holds the credit and a broken-game code as nullable fields beside the base
 * window data.
 */
package com.bralevo.casino.common.types.game.response;

/**
 * Game login result: the player's credit in cents and the code of a broken game to restore, if any.
 */
public class GameLoginInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * In cents, e.g. 1250 means 12.50; null until set.
	 */
	private Long credit;
	/**
	 * Stays null when setBrokenGameCode is never called.
	 */
	private String brokenGameCode;

	public Long getCredit() {
		return credit;
	}

	public void setCredit(Long credit) {
		this.credit = credit;
	}

	public String getBrokenGameCode() {
		return brokenGameCode;
	}

	public void setBrokenGameCode(String brokenGameCode) {
		this.brokenGameCode = brokenGameCode;
	}

	@Override
	public String toString() {
		return "GameLoginInfo [credit=" + credit + ", brokenGameCode=" + brokenGameCode + ", " + super.toString() + "]";
	}

}
