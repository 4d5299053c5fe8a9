/*
 * Abstract base that adds a hand index to the casino game reply; blackjack input replies extend it
 * to report which hand they concern.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Base of the blackjack input replies: the index of the hand the input was for.
 */
public abstract class AbstractBlackJackInputInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; nothing here checks its range.
	 */
	private Integer index;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	@Override
	public String toString() {
		return "AbstractBlackJackInputInfo [index=" + index + ", " + super.toString() + "]";
	}

}
