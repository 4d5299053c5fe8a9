/*
 * Concrete win animator that wires the standard sequence of sections. init creates the sections,
 * links them, and then registers the toggle callback. The main chain runs an optional jackpot
 * section, a delay, symbol transforms, five of a kind and the special animation, then a composite
 * holding the line toggle and win panel, then finishAction. A separate wrapper, started by
 * startFeatureSymbolAnimation, plays only the feature symbol animation before finishAction.
 * finishAnimationHandler is reset on each start and triggers the game's animation-finished check.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllSymbolsAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllWinLineAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.CompositeAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FiveOfAKind;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.JackpotAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SpecialAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SymbolsTransformAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.TurboLinesAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.WinLineAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.WinPanelAnimation;

public class WinAnimator extends AbstractWinAnimator {
    protected WinAnimationSection symbolTransformations;
    protected WinAnimationSection jackpot;
    protected WinAnimationSection fiveOfAKind;
    protected WinAnimationSection specialAnimation;
    protected WinAnimationSection winPanelAnimation;
    protected WinAnimationSection allWinLineAnimation;
    protected WinAnimationSection turboLinesAnimation;
    protected WinLineAnimation winLineAnimation;
    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection finishToggleAction;
    protected WinAnimationSection allSymbolsAnimation;
    protected FeatureSymbolAnimation featureSymbolAnimation;

    protected CompositeAnimation winAnimation;
    protected CompositeAnimation lineToggle;
    protected CompositeAnimation featureSymbolWrapper;
    protected DelayedHandler finishAnimationHandler;
    protected WinAnimationSection toggleCycleAction;

    @Override
    public void init(final IWinAnimatorData winData) {
        super.init(winData);
        // createAnimations must come first, because initChain and addHandlers dereference the
        // sections it creates.
        createAnimations();
        initChain();
        addHandlers();
    }

    protected void createAnimations() {
        // jackpot stays null when jackpots are unsupported, and initChain then links the delay
        // directly after this animator.
        if (GameContext.config().isJackpotSupported()) {
            jackpot = new JackpotAnimation(winData);
        }
        delayBeforeAnimation = new SoundWaitingAnimation(winData, SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        symbolTransformations = new SymbolsTransformAnimation(winData);
        fiveOfAKind = new FiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());
        specialAnimation = new SpecialAnimation(winData);
        featureSymbolAnimation = new FeatureSymbolAnimation(winData);
        featureSymbolWrapper = new CompositeAnimation(winData);
        // Counts as active only during autospin. When a feature symbol animation applies, it ends
        // the line toggle early and plays the feature sound; either way it continues the chain.
        finishToggleAction = new ActionSection() {
            @Override
            public boolean isActive() {
                return SlotGame.state().isAutoSpin();
            }

            @Override
            protected void startAnimation() {
                if (featureSymbolAnimation.isActive()) {
                    finishToggle();
                    featureSymbolAnimation.playSound();
                }
                runNext();
            }
        };
        // onFinish asks the game state to check whether all animations are done. The same handler
        // instance is used by toggleCycleAction, by the action after the win panel and by the win
        // line toggle-cycle callback.
        finishAnimationHandler = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                SlotGame.state().checkAnimationFinished();
            }
        };
        // Active only when the base action is active and the win line animation is not, so the
        // shared handler fires here only if the win line animation, which receives it as its
        // toggle-cycle callback, is inactive.
        toggleCycleAction = new ActionSection(finishAnimationHandler) {
            @Override
            public boolean isActive() {
                return super.isActive() && !winLineAnimation.isActive();
            }
        };
        lineToggle = new LineToggle(winData);
        winAnimation = new CompositeAnimation(winData);

        allWinLineAnimation = new AllWinLineAnimation(winData);
        turboLinesAnimation = new TurboLinesAnimation(winData);
        winLineAnimation = new WinLineAnimation(winData);
        allSymbolsAnimation = new AllSymbolsAnimation(winData);
        winPanelAnimation = new WinPanelAnimation(winData);
    }

    /**
     * With a jackpot the main chain starts this, jackpot, delay; without one it starts this,
     * delay. Both paths end with winAnimation followed by finishAction.
     */
    protected void initChain() {
        (jackpot != null ? next(jackpot) : this)
                .next(delayBeforeAnimation)
                .next(symbolTransformations)
                .next(fiveOfAKind)
                .next(specialAnimation)
                .next(winAnimation)
                .next(finishAction);
        // Inside the line toggle, the all-lines section continues into turbo lines, the
        // toggle-cycle action and then single-line cycling.
        allWinLineAnimation
                .next(turboLinesAnimation)
                .next(toggleCycleAction)
                .next(winLineAnimation);
        lineToggle.getList().add(allWinLineAnimation);
        lineToggle.getList().add(allSymbolsAnimation);
        // featureSymbolAnimation follows the line toggle and also sits in featureSymbolWrapper's
        // list, so the same instance takes part in both paths.
        lineToggle
                .next(featureSymbolAnimation);
        // After the win panel, the shared finish handler fires and then the autospin-only
        // finishToggleAction runs.
        winPanelAnimation
                .next(new ActionSection(finishAnimationHandler))
                .next(finishToggleAction);
        winAnimation.getList().add(lineToggle);
        winAnimation.getList().add(winPanelAnimation);
        featureSymbolWrapper.getList().add(featureSymbolAnimation);
        // finishAction is linked after both winAnimation and this wrapper, so both paths lead to
        // the finish handler.
        featureSymbolWrapper.next(finishAction);
    }

    protected void addHandlers() {
        winLineAnimation.setToggleCycleCallback(finishAnimationHandler);
    }

    /**
     * Runs the finished check before ending the line toggle animation.
     */
    protected void finishToggle() {
        SlotGame.state().checkAnimationFinished();
        lineToggle.finishAnimation();
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Starts only if no part of the chain or the wrapper is animating and the game state
        // reports being before a feature; the sound plays right after the wrapper starts.
        if (!isAnimating() && SlotGame.state().isBeforeFeature()) {
            featureSymbolWrapper.start();
            featureSymbolAnimation.playSound();
        }
    }

    @Override
    public void start() {
        // Resets the shared handler before each run of the chain.
        finishAnimationHandler.reset();
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        // The wrapper is not on the main chain, so super.stop does not reach it.
        featureSymbolWrapper.stop();
    }

    @Override
    public void setFeatureAnimationDisabled(boolean disabled) {
        featureSymbolAnimation.setDisabled(disabled);
    }

    @Override
    public boolean isAnimating() {
        // Includes the wrapper, which lies outside the chain that super.isAnimating walks.
        return super.isAnimating() || featureSymbolWrapper.isAnimating();
    }
}
