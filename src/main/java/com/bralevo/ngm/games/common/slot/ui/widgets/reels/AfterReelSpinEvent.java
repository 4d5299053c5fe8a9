/*
 * Event that carries a ReelWidget reference, set in the constructor and replaceable through its
 * setter.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

public class AfterReelSpinEvent extends Event {

    private ReelWidget reelWidget;

    public AfterReelSpinEvent(ReelWidget reelWidget) {
        this.reelWidget = reelWidget;
    }

    public ReelWidget getReelWidget() {
        return reelWidget;
    }

    public void setReelWidget(ReelWidget reelWidget) {
        this.reelWidget = reelWidget;
    }

    
}
