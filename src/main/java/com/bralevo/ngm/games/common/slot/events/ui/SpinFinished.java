/*
 * Event carrying the ISpinResult of a spin, stored as given at construction and exposed through a
 * getter for listeners to read.
 */
package com.bralevo.ngm.games.common.slot.events.ui;

import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.Event;
import lombok.Getter;

public class SpinFinished extends Event {
    @Getter
    private ISpinResult spinResult;

    public SpinFinished(ISpinResult spinResult) {
        this.spinResult = spinResult;
    }
}
