/*
 * Event holding the IBet reference passed at construction, stored as given and returned by getBet.
 */
package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.uicore.events.Event;

public class BetMaxEvent extends Event {

    private IBet bet;

    public BetMaxEvent(IBet bet) {
        this.bet = bet;
    }

    public IBet getBet() {
        return bet;
    }
}
