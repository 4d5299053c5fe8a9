package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * To resolve cases with not enough money to play
 */
public class InsufficientBalanceEvent extends Event {

    private long bet;

    /**
     * Leaves the bet at 0 until setBet is called.
     */
    public InsufficientBalanceEvent() {
    }

    /**
     * The bet is a long amount and is not checked for range or sign.
     */
    public InsufficientBalanceEvent(long bet) {
        this();
        this.bet = bet;
    }

    public long getBet() {
        return bet;
    }

    public void setBet(long bet) {
        this.bet = bet;
    }
}
