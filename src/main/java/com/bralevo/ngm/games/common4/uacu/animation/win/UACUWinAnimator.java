/*
 * Plays a non-cascade win as a single chain: an optional jackpot, a delay, five-of-a-kind, the
 * initial win toggle, individual win cycling, the feature symbol animation, then the inherited
 * finishAction. The initial win holds a list with the all-wins and win-panel sections. After the
 * win panel, one action asks the slot state to check whether animation has finished, and the next
 * ends the initial win. init runs createAnimations before initChain, so every section exists
 * before it is linked. The feature symbol animation can also be started alone or disabled from
 * outside.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.CompositeAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.JackpotAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.IndividualWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.InitialWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUAllWinsAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFiveOfAKind;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUWinPanelAnimation;

public class UACUWinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection delayBeforeAnimation;

    protected WinAnimationSection jackpot;
    protected WinAnimationSection fiveOfAKind;
    protected WinAnimationSection featureSymbolAnimation;
    protected CompositeAnimation initialWin;
    protected WinAnimationSection individualWin;
    protected WinAnimationSection allWinLineAnimation;

    protected WinAnimationSection winPanelAnimation;

    protected WinAnimationSection finishInitialWin;
    protected WinAnimationSection finishAnimation;

    @Override
    public void init(IWinAnimatorData data) {
        super.init(data);
        // The sections must be created before initChain links them.
        createAnimations();
        initChain();
    }

    protected void createAnimations() {
        if (GameContext.config().isJackpotSupported()) {
            jackpot = new JackpotAnimation(winData);
        }
        delayBeforeAnimation = new SoundWaitingAnimation(winData, SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        fiveOfAKind = new UACUFiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());
        featureSymbolAnimation = new UACUFeatureSymbolAnimation(winData);
        allWinLineAnimation = new UACUAllWinsAnimation(winData);
        winPanelAnimation = new UACUWinPanelAnimation(winData);
        // The runnable reads initialWin only when it runs, so assigning the field further down is
        // fine. The cast holds because InitialWinAnimation is a LineToggle.
        finishInitialWin = new ActionSection(new Runnable() {
            @Override
            public void run() {
                ((LineToggle) initialWin).finishAnimation();
            }
        });
        finishAnimation = new ActionSection(new Runnable() {
            @Override
            public void run() {
                SlotGame.state().checkAnimationFinished();
            }
        });
        initialWin = new InitialWinAnimation(winData);
        individualWin = new IndividualWinAnimation(winData);
    }

    /**
     * Without a jackpot the chain begins at the animator itself. Here the feature symbol section
     * always sits just before finishAction, unlike the cascade animator, where its place depends
     * on configuration.
     */
    protected void initChain() {
        ((jackpot != null) ? next(jackpot) : this)
                .next(delayBeforeAnimation)
                .next(fiveOfAKind)
                .next(initialWin)
                .next(individualWin)
                .next(featureSymbolAnimation)
                .next(finishAction);
        // After the win panel, the slot state check runs first, and only then is the initial win
        // section ended.
        winPanelAnimation
                .next(finishAnimation)
                .next(finishInitialWin);
        initialWin.getList().add(allWinLineAnimation);
        initialWin.getList().add(winPanelAnimation);
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Starts only when nothing is animating and the state is before the feature, so a running
        // win presentation is not interrupted.
        if (!isAnimating() && SlotGame.state().isBeforeFeature()) {
            featureSymbolAnimation.start();
        }
    }

    @Override
    public void setFeatureAnimationDisabled(boolean disabled) {
        featureSymbolAnimation.setDisabled(disabled);
    }
}
