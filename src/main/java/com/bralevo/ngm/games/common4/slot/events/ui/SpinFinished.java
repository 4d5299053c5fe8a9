/*
 * UI event that carries the spin result passed to its constructor, which subscribers read back
 * unchanged through the getter.
 */
package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.Event;

public class SpinFinished extends Event {

    private ISpinResult spinResult;

    public SpinFinished(ISpinResult spinResult) {
        this.spinResult = spinResult;
    }

    public ISpinResult getSpinResult() {
        return spinResult;
    }

}
