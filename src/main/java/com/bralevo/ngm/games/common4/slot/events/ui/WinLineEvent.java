/*
 * UI event that carries a single RoundWin, set at construction and returned unchanged by the
 * getter.
 */
package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.uicore.events.Event;

public class WinLineEvent extends Event {

    private RoundWin roundWin;

    public WinLineEvent(RoundWin roundWin) {
        this.roundWin = roundWin;
    }

    public RoundWin getRoundWin() {
        return roundWin;
    }

}
