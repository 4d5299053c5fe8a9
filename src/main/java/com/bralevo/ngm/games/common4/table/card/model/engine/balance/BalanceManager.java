/*
 * Keeps the round's pending win apart from the user balance and applies bet, return and win
 * amounts to the user's Balance, firing UpdateBalanceEvent on each nonzero change.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.balance;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.uicore.project.Events;

public class BalanceManager implements IBalanceManager{

    protected long currentWin;
    /**
     * Taken once from the current user when the manager is created.
     */
    protected final Balance balance = GameContext.user().getBalance();

    @Override
    public void addToCurrentWin(long amount) {
        currentWin += amount;
    }

    @Override
    public void addWinToBalance() {
        changeBalance(currentWin);
    }

    @Override
    public void placeBet(long amount) {
        changeBalance(-amount);
    }

    @Override
    public void returnBet(long amount) {
        changeBalance(amount);
    }

    protected void changeBalance(long amount) {
        // A zero amount changes nothing and fires no event, for example addWinToBalance after a
        // round with no win.
        if (amount != 0) {
            balance.add(amount);
            Events.fire(new UpdateBalanceEvent());
        }
    }

    @Override
    public long getCurrentWin() {
        return currentWin;
    }

    @Override
    public void reset() {
        currentWin = 0;
    }

}
