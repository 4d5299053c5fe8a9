/*
 * Composite section with three list entries: the line chain (all win lines, then turbo lines, then
 * single win lines), the all-symbols animation and the win panel. The line chain and the win panel
 * each end in an ActionSection that runs finishHandler. Each toggle cycle of the win-line or
 * win-panel section runs finishAnimationHandler, which asks the game to check whether animation
 * has finished.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.project.Project;

public class LineToggle extends CompositeAnimation {
    
    protected WinAnimationSection afterLineToggle;
    protected WinAnimationSection afterWinPanel;
    
    /**
     * These initializers run after the superclass constructor, so winData is already set when they
     * build the sections.
     */
    protected WinAnimationSection allWinLineAnimation = new AllWinLineAnimation(winData);
    protected WinAnimationSection turboLinesAnimation = new TurboLinesAnimation(winData);
    protected WinLineAnimation winLineAnimation = new WinLineAnimation(winData);

    protected WinAnimationSection allSymbolsAnimation = new AllSymbolsAnimation(winData);

    protected ToggleCycleSection winPanelAnimation = new WinPanelAnimation(winData);

    protected DelayedHandler finishHandler = new DelayedHandler(1) {
        @Override
        public void onFinish() {
            // The composite ends here only when win lines are not set to repeat.
            if (!winLineAnimation.isRepeat()) {
                finishAnimation();
            }
        }
    };

    protected DelayedHandler finishAnimationHandler = new DelayedHandler(1) {
        @Override
        public void onFinish() {
            SlotGame.cp().checkAnimationFinished();
        }
    };

    public LineToggle(IWinAnimatorData winData) {
        super(winData);
        initChain();
        addHandlers();
    }

    protected void initChain() {
        // The turbo and win-line sections run only after the all-win-lines section hands on to
        // them.
        allWinLineAnimation.next(turboLinesAnimation).next(winLineAnimation)
                .next(new ActionSection(finishHandler));

        winPanelAnimation.next(new ActionSection(finishHandler));

        getList().add(allWinLineAnimation);
        getList().add(allSymbolsAnimation);

        getList().add(winPanelAnimation);
    }

    protected void addHandlers() {
        winLineAnimation.setToggleCycleCallback(finishAnimationHandler);

        winPanelAnimation.setToggleCycleCallback(finishAnimationHandler);
    }

    @Override
    protected void startAnimation() {
        // Both handlers are reset so that each run starts from their initial state.
        finishHandler.reset();
        finishAnimationHandler.reset();
        super.startAnimation();
    }

    @Override
    protected void runNext() {
        if (Project.isPaused()) {
            // defer while the project is paused
            Project.runAfter(1, new Runnable() {
                @Override
                public void run() {
                    // Calls the base runNext after the delay without checking the pause again.
                    LineToggle.super.runNext();
                }
            });
        } else {
            super.runNext();
        }
    }
}
