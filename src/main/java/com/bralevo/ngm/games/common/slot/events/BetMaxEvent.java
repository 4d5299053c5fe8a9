/*
 * Event carrying an IBet reference, stored as given at construction and exposed through a
 * generated getter.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.uicore.events.Event;
import lombok.Getter;

public class BetMaxEvent extends Event {
    @Getter
    private IBet bet;

    public BetMaxEvent(IBet bet) {
        this.bet = bet;
    }
}
