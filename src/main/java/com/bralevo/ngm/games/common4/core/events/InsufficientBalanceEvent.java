/*
 * Event carrying a bet amount as a long; the amount is 0 after the no-argument constructor until
 * setBet changes it.
 */
package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class InsufficientBalanceEvent extends Event {
    private long bet;

    public InsufficientBalanceEvent() {
    }

    public InsufficientBalanceEvent(long bet) {
        this.bet = bet;
    }

    public long getBet() {
        return bet;
    }

    public void setBet(long bet) {
        this.bet = bet;
    }
}
