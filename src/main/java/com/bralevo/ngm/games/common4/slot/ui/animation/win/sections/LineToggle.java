/*
 * Line-toggle composite whose closing step decides what follows: before a feature it finishes the
 * section itself, otherwise it hands on through runNext.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;

public class LineToggle extends CompositeAnimation {

    public LineToggle(IWinAnimatorData winData) {
        super(winData);
        this.finishHandler = new DelayedHandler() {
            @Override
            public void onFinish() {
                if (SlotGame.state().isBeforeFeature()) {
                    finishAnimation();
                } else {
                    runNext();
                }
            }
        };
        // The finish section wraps the handler assigned just above, so it has to be built after
        // that assignment.
        finishSection = new ActionSection(finishHandler);
    }
}
