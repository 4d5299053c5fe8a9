/*
 * Heads a chain of win animation sections. prepare loads a spin result into the shared data, and
 * the chain started from this head ends in finishAction, which calls the finish handler if one is
 * set. Because isActive returns false, starting the head only passes control to the next section.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.ActionSection;

public abstract class AbstractWinAnimator extends WinAnimationSection {

    protected Runnable finishHandler;

    protected ActionSection finishAction = new ActionSection(new Runnable() {
        @Override
        public void run() {
            if (finishHandler != null) {
                finishHandler.run();
            }
        }
    });

    public AbstractWinAnimator(IWinAnimatorData winData) {
        super(winData);
    }

    public void prepare(ISpinResult spinResult) {
        winData.prepareData(spinResult);
    }

    @Override
    public void stop() {
        super.stop();

        // The whole chain below has been stopped by the parent call before the shared data is
        // cleared and the game is asked to check whether all animations are finished.
        winData.clear();

        SlotGame.cp().checkAnimationFinished();
    }

    public abstract void startFeatureSymbolAnimation();

    public void setFinishHandler(Runnable finishHandler) {
        this.finishHandler = finishHandler;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
