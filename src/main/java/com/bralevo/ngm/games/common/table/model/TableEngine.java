/*
 * Holds the table's bet areas and answers questions across all of them, such as whether any area
 * holds a bet, keeps a last bet or is a low bet. It also checks the user's balance before a stake,
 * firing InsufficientBalanceEvent when it is short, and shows, hides or saves last bets on every
 * area. A round-finished flag lives in a BooleanProperty whose invalidation makes each area
 * refresh its state.
 */
package com.bralevo.ngm.games.common.table.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

public class TableEngine {

    protected List<BetArea> bets;

    /**
     * Starts as TRUE; the invalidate override calls updateBets, so every area re-evaluates its
     * state whenever the flag is invalidated, including through setRoundFinished.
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
     * Fails only when the balance is strictly below amount, so a stake equal to the whole balance
     * passes.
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
            if (!bet.isEmpty()) return true;
        }
        return false;
    }

    public boolean hasLastBets() {
        for (BetArea bet : bets) {
            if (bet.getLastBet() > 0) return true;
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
            if (!bet.isEmpty())
                result.add(bet);
        }
        return result;
    }

    public void hideLastBets() {
        for (BetArea bet : bets) {
            bet.hideLastBet();
        }
    }

    public void showLastBets() {
        // Last bets are restored only when no area holds a current bet, so they are never laid
        // over new stakes.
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
