/*
 * Base for win animators that act as the head of a chain of animation sections. init stores the
 * win data and builds finishAction, which calls the registered finish handler, deferring it by one
 * step through Project.runAfter while the project is paused. prepare must run before the chain
 * starts so that the data reflects the spin result. stop halts the chain, clears prepared data
 * only if something was animating, and then asks the game state to check whether animations have
 * finished.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class AbstractWinAnimator extends WinAnimationSection {
    protected ActionSection finishAction;
    protected Runnable finishHandler;

    /**
     * Leaves the win data null, so a caller using this constructor must call init before prepare
     * or stop.
     */
    public AbstractWinAnimator() {
        super(null);
    }

    public AbstractWinAnimator(final IWinAnimatorData winData) {
        this();
        init(winData);
    }

    public void init(final IWinAnimatorData winData) {
        this.winData = winData;
        // finishHandler is read when the action runs, not when it is built, so setFinishHandler
        // may be called after init.
        finishAction = new ActionSection(new Runnable() {
            @Override
            public void run() {
                if (finishHandler != null) {
                    if (Project.isPaused()) {
                        Project.runAfter(1, new Runnable() {
                            @Override
                            public void run() {
                                finishHandler.run();
                            }
                        });
                    } else {
                        finishHandler.run();
                    }
                }
            }
        });
    }

    public void prepare(final ISpinResult spinResult) {
        winData.prepareData(spinResult);
    }

    public abstract void startFeatureSymbolAnimation();

    @Override
    public void stop() {
        // isAnimating covers this section and every later one, so data is cleared only if some
        // part of the chain was running; the finished check below runs in either case.
        if (isAnimating()) {
            super.stop();
            winData.clear();
        }
        SlotGame.state().checkAnimationFinished();
    }

    public void setFinishHandler(Runnable finishHandler) {
        this.finishHandler = finishHandler;
    }

    @Override
    public boolean isActive() {
        // The animator head never plays anything itself, so AnimationSection.start always passes
        // straight on to the next section.
        return false;
    }

    public abstract void setFeatureAnimationDisabled(final boolean disabled);
}
