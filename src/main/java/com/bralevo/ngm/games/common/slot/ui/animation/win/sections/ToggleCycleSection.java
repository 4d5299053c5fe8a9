/*
 * Base for sections that report each completed toggle cycle through an optional callback.
 * Subclasses call runToggleCycleCallback, which does nothing when no callback is set; LineToggle
 * sets the callback on two of its sections.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public abstract class ToggleCycleSection extends WinAnimationSection {

    protected Runnable toggleCycleCallback;

    public ToggleCycleSection(IWinAnimatorData winData) {
        super(winData);
    }

    public void setToggleCycleCallback(Runnable callback) {
        toggleCycleCallback = callback;
    }

    protected void runToggleCycleCallback() {
        if (toggleCycleCallback != null) {
            toggleCycleCallback.run();
        }
    }
}
