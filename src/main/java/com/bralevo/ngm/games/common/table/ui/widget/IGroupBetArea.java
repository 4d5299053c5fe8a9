package com.bralevo.ngm.games.common.table.ui.widget;

import java.util.Collection;

/**
 * Interface providing list of bets in specific group.
 */
public interface IGroupBetArea {
	/**
	 * The element type is a wildcard, so implementers may return a collection of any BetArea
	 * subtype.
	 */
	Collection<? extends BetArea> getBets();
}
