/*
 * Base for sections that cycle through wins and report the end of a toggle cycle through an
 * optional callback set from outside. With no callback set, reaching that point does nothing.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public abstract class ToggleCycleSection extends WinAnimationSection {

    protected Runnable toggleCycleCallback;

    public ToggleCycleSection(IWinAnimatorData winData) {
        super(winData);
    }

    public void setToggleCycleCallback(Runnable callback) {
        this.toggleCycleCallback = callback;
    }

    protected void runToggleCycleCallback() {
        if (toggleCycleCallback != null) {
            toggleCycleCallback.run();
        }
    }
}
