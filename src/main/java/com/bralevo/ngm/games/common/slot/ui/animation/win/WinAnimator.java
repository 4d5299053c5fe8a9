/*
 * Builds the standard win presentation as a fixed chain of sections, created and then linked in
 * the constructor. Control runs through an optional jackpot section, a delay, five-of-a-kind,
 * special animations, line toggling and ending autoplay, then bonus and free-spins symbol
 * animations, and finally the finish action. Starting the animator walks this chain, each section
 * playing or handing on. The bonus section can also be started on its own when nothing in the
 * chain is animating.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.BonusSymbolsAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FinishAutoplay;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FiveOfAKind;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FreeSpinsSymbolsAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.LineToggle;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.MarvelJackpotAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.SpecialAnimation;

public class WinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection jackpot;

    protected WinAnimationSection specialAnimation;

    protected WinAnimationSection lineToggle;

    protected WinAnimationSection fiveOfAKind;

    protected WinAnimationSection finishAutoplay;

    protected WinAnimationSection freeSpinsAnimation;

    protected WinAnimationSection bonusAnimation;

    protected WinAnimationSection delayBeforeAnimation;

    public WinAnimator(IWinAnimatorData winData) {
        super(winData);
        createAnimations();
        initChain();
    }

    protected void createAnimations() {
        // The jackpot section exists only when either jackpot kind is enabled in config; otherwise
        // the field stays null and initChain links the delay directly after this head.
        if(SlotGame.config().isMarvelJackpotSupported() || SlotGame.config().isAgeOfGodsJackpotSupported()){
            jackpot = new MarvelJackpotAnimation(winData);
        }

        delayBeforeAnimation = new SoundWaitingAnimation(winData,
                SlotGame.config().getAnimationsConfig().getWinAnimationDelay());

        fiveOfAKind = new FiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());
        specialAnimation = new SpecialAnimation(winData);
        lineToggle = new LineToggle(winData);

        freeSpinsAnimation = new FreeSpinsSymbolsAnimation(winData);
        bonusAnimation = new BonusSymbolsAnimation(winData);

        finishAutoplay = new FinishAutoplay(winData);
    }

    /**
     * Each next returns its argument, so this single expression links the sections in the written
     * order. Every section except jackpot must be set, or a null link throws before the chain is
     * complete. Both this method and createAnimations run from the constructor, before any
     * subclass fields are initialised.
     */
    protected void initChain() {
        ((jackpot != null) ? next(jackpot) : this).
                next(delayBeforeAnimation).
                next(fiveOfAKind).
                next(specialAnimation).
                next(lineToggle).
                next(finishAutoplay).
                next(bonusAnimation).
                next(freeSpinsAnimation).
                next(finishAction);
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Starts the bonus section directly, outside the normal chain, only when no section is
        // animating and the game state reports it is before a feature. If the bonus section is
        // inactive, its start passes straight on to the free-spins section and then to the finish
        // action.
        if(!isAnimating() && winData.getGameState().isBeforeFeature()){
            bonusAnimation.start();
        }
    }
}
