/*
 * Keeps the table's list of bet areas and answers aggregate questions about them, such as whether
 * any area holds a current bet, a previous bet or a low bet. Bulk operations save, show or hide
 * last bets across every area. A round-finished flag starts as true, and each invalidation of that
 * property makes every bet area refresh its state, so changing it through setRoundFinished is what
 * drives those refreshes.
 */
package com.bralevo.ngm.games.common4.table.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

public class TableEngine {
	
	protected List<BetArea> bets;
	
	/**
	 * Overriding invalidate ties the flag to updateBets: super.invalidate runs first, then every
	 * bet area is told to update its state.
	 */
	protected BooleanProperty roundFinishedProperty = new BooleanProperty(Boolean.TRUE) {
		@Override
		protected void invalidate() {
			super.invalidate();
			updateBets();
		}
	};
	
	public TableEngine(List<BetArea> bets) {
		this.bets = bets;
	}
	
	public List<BetArea> getBets() {
		return bets;
	}
	
	/**
	 * Passes when the user's balance is at least the amount. For example, with a balance of 100,
	 * an amount of 100 returns true, while 101 fires an InsufficientBalanceEvent and returns
	 * false.
	 */
	public boolean checkBalance(long amount) {
		if (GameContext.user().getBalance().getAmount() < amount) {
			Events.fire(new InsufficientBalanceEvent(amount));
			return false;
		}
		return true;
	}
	
	public boolean hasBets() {
		for (BetArea bet : bets) {
			if (!bet.isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasLastBets() {
		for (BetArea bet : bets) {
			if (bet.getLastBet() > 0) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isLowBet() {
		for (BetArea bet : bets) {
			if (bet.isLowBet()) {
				return true;
			}
		}
		return false;
	}
	
	public List<BetArea> getNonEmptyBets() {
		List<BetArea> result = new ArrayList<>(bets.size());
		for (BetArea bet : bets) {
			if (!bet.isEmpty()) {
				result.add(bet);
			}
		}
		return result;
	}
	
	public void hideLastBets() {
		for (BetArea bet : bets) {
			bet.hideLastBet();
		}
	}
	
	/**
	 * Does nothing if any area already holds a current bet, so last bets are restored only onto an
	 * empty table.
	 */
	public void showLastBets() {
		if (!hasBets()) {
			for (BetArea bet : bets) {
				bet.showLastBet();
			}
		}
	}

	public void saveBets() {
		for (BetArea bet : bets) {
			bet.saveBet();
		}
	}
	
	protected void updateBets() {
		for (BetArea bet : bets) {
			bet.updateState();
		}
	}
	
	public BooleanProperty getRoundFinishedProperty() {
		return roundFinishedProperty;
	}
	
	public void setRoundFinished(boolean value) {
		getRoundFinishedProperty().setValue(value);
	}
	
	public boolean isRoundFinished() {
		return getRoundFinishedProperty().getValue();
	}
	
}
