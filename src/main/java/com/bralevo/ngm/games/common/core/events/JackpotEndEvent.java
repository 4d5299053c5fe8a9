/*
 * Event carrying a win amount as a long; the no-argument constructor leaves the amount at zero.
 */
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class JackpotEndEvent extends Event {

    private long winAmount;

    public JackpotEndEvent() {
    }

    public JackpotEndEvent(long winAmount) {
        this.winAmount = winAmount;
    }

    public long getWinAmount() {
        return winAmount;
    }
}
