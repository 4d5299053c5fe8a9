/*
 * Runs the Sparta win presentation as a chain of sections built from the shared win data. Sections
 * are created first, then linked in a fixed order ending in the inherited finishAction. The bonus
 * symbol section can also be started on its own for feature symbols.
 */
package com.bralevo.ngm.games.common.sparta.animation.win;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FinishAutoplay;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaBonusSymbolsAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaFreeSpinsSymbolsAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaHideOverlayAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaLineToggle;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaShowOverlayAnimation;

public class SpartaWinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection showOverlay;
    protected WinAnimationSection lineToggle;
    protected WinAnimationSection hideOverlay;
    protected WinAnimationSection finishAutoplay;
    protected WinAnimationSection bonusAnimation;
    protected WinAnimationSection freeSpinsAnimation;

    public SpartaWinAnimator(IWinAnimatorData winData) {
        super(winData);
        // createAnimations must run before initChain, because the chain links these fields and
        // would otherwise link nulls.
        createAnimations();
        initChain();
    }

    protected void createAnimations() {
        // Waits the configured win animation delay before the visible sections start.
        delayBeforeAnimation = new SoundWaitingAnimation(winData, SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        showOverlay = new SpartaShowOverlayAnimation(winData);
        lineToggle = new SpartaLineToggle(winData);
        finishAutoplay = new FinishAutoplay(winData);
        bonusAnimation = new SpartaBonusSymbolsAnimation(winData);
        freeSpinsAnimation = new SpartaFreeSpinsSymbolsAnimation(winData);
        hideOverlay = new SpartaHideOverlayAnimation(winData);
    }

    protected void initChain(){
        // Order: delay, show overlay, toggle lines, hide overlay, finish autoplay, bonus symbols,
        // free spins symbols, then finishAction.
        next(delayBeforeAnimation)
            .next(showOverlay)
            .next(lineToggle)
            .next(hideOverlay)
            .next(finishAutoplay)
            .next(bonusAnimation)
            .next(freeSpinsAnimation)
            .next(finishAction);
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Runs only when no chain is in progress and the state is before a feature, so it never
        // cuts into a running win presentation.
        if (!isAnimating() && winData.getGameState().isBeforeFeature()) {
            bonusAnimation.start();
        }
    }
}
