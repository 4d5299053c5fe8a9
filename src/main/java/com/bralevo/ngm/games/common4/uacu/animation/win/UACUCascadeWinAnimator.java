/*
 * Plays a cascade win as a chain of sections: an optional jackpot, a delay, five-of-a-kind, the
 * initial win toggle, the cascade symbol win, the explosion and the inherited finishAction. The
 * initial win section holds its own list with the all-wins and win-panel sections. The win panel
 * is followed by two actions: one reports that the animation has finished, and the next ends the
 * initial win. A configuration flag decides where the feature symbol animation goes: into the main
 * chain after the symbol win, or into a separate chain of its own that start, stop and isAnimating
 * take into account. init must run before start, because createAnimations and initChain build and
 * link every section.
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
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.CascadeSymbolsExplosionAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.CascadeSymbolsWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.InitialWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUAllWinsAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFiveOfAKind;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUWinPanelAnimation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;

public class UACUCascadeWinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection delayBeforeAnimation;

    protected WinAnimationSection jackpot;
    protected WinAnimationSection fiveOfAKind;
    protected WinAnimationSection featureSymbolAnimation;
    protected CompositeAnimation initialWin;
    protected WinAnimationSection symbolsWin;
    protected WinAnimationSection symbolsExplosion;
    protected WinAnimationSection allWinLineAnimation;

    protected WinAnimationSection winPanelAnimation;

    protected WinAnimationSection finishInitialWin;
    protected WinAnimationSection finishAnimation;

    /**
     * Read once when the animator is constructed; initChain, isAnimating and start all check its
     * in-round feature flag.
     */
    protected UACUConfiguration uacuConfig = GameContext.config(UACUConfiguration.class);

    @Override
    public void init(IWinAnimatorData data) {
        super.init(data);
        // The sections must exist before initChain links them, so this order is required.
        createAnimations();
        initChain();
    }

    protected void createAnimations() {
        // When jackpots are not supported the field stays null, and initChain then starts the
        // chain from the animator itself.
        if (GameContext.config().isJackpotSupported()) {
            jackpot = new JackpotAnimation(winData);
        }
        delayBeforeAnimation = new SoundWaitingAnimation(winData, SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        fiveOfAKind = new UACUFiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());
        featureSymbolAnimation = new UACUFeatureSymbolAnimation(winData);
        allWinLineAnimation = new UACUAllWinsAnimation(winData);
        winPanelAnimation = new UACUWinPanelAnimation(winData);
        // The runnable reads initialWin only when it runs, so it is fine that the field is
        // assigned further down. The cast holds because initialWin is built as an
        // InitialWinAnimation, which is a LineToggle.
        finishInitialWin = new ActionSection(new Runnable() {
            @Override
            public void run() {
                ((LineToggle) initialWin).finishAnimation();
            }
        });
        finishAnimation = new ActionSection(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().animationFinished();
            }
        });
        initialWin = new InitialWinAnimation(winData);
        symbolsWin = new CascadeSymbolsWinAnimation(winData);
        symbolsExplosion = new CascadeSymbolsExplosionAnimation(winData);
    }

    /**
     * With a jackpot the chain runs this, jackpot, delay and onward; without one, the delay
     * follows the animator directly.
     */
    protected void initChain() {
        ((jackpot != null) ? next(jackpot) : this)
                .next(delayBeforeAnimation)
                .next(fiveOfAKind)
                .next(initialWin)
                .next(symbolsWin)
                .next(symbolsExplosion)
                .next(finishAction);
        // In in-round mode the feature animation stays out of the main chain and gets its own link
        // to finishAction, so only start or startFeatureSymbolAnimation launch it. Otherwise it is
        // placed into the main chain through symbolsWin.insertAfter.
        if (uacuConfig.isPlayFeatureInsideRound()) {
            featureSymbolAnimation.next(finishAction);
        } else {
            symbolsWin.insertAfter(featureSymbolAnimation);
        }
        // This sub-chain sits inside initialWin's list: after the win panel, finishAnimation
        // notifies GameContext.cp(), and then finishInitialWin ends the initial win section.
        winPanelAnimation
                .next(finishAnimation)
                .next(finishInitialWin);
        // The order of these adds sets the order of the all-wins and win-panel sections inside the
        // composite.
        initialWin.getList().add(allWinLineAnimation);
        initialWin.getList().add(winPanelAnimation);
    }

    @Override
    public boolean isAnimating() {
        // The feature animation is checked on its own only in in-round mode, because that is when
        // it is not linked into the main chain.
        return super.isAnimating()
                || uacuConfig.isPlayFeatureInsideRound() && featureSymbolAnimation.isAnimating();
    }

    @Override
    public void start() {
        // In in-round mode, before the feature, only the feature symbol animation plays and the
        // main chain is not started; in every other case the main chain starts.
        if (uacuConfig.isPlayFeatureInsideRound() && SlotGame.state().isBeforeFeature()) {
            featureSymbolAnimation.start();
        } else {
            super.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Stopped explicitly as well as the main chain, which covers the in-round mode where it
        // runs separately.
        featureSymbolAnimation.stop();
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Does nothing while isAnimating is true, which includes a separately running feature
        // animation, or once the state is no longer before the feature.
        if (!isAnimating() && SlotGame.state().isBeforeFeature()) {
            featureSymbolAnimation.start();
        }
    }

    @Override
    public void setFeatureAnimationDisabled(boolean disabled) {
        featureSymbolAnimation.setDisabled(disabled);
    }
}
