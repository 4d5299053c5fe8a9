/*
 * UI event that carries an autoplay spin count, stored as given with no range check.
 */
package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

public class StartAutoplayEvent extends Event {

    private int autoSpins;

    public StartAutoplayEvent(int autoSpins) {
        this.autoSpins = autoSpins;
    }

    public int getAutoSpins() {
        return autoSpins;
    }

}
