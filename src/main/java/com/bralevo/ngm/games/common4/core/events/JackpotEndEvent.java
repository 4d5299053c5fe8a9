/*
 * Event carrying a win amount as a long, which is 0 when the no-argument constructor is used.
 */
package com.bralevo.ngm.games.common4.core.events;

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
