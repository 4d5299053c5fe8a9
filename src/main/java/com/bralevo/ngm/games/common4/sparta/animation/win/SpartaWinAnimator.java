/*
 * Builds the win presentation as one chain of sections that hand control to each other in a fixed
 * order. The order is: a delay, the reel overlay shown, the line toggling, the overlay hidden, the
 * ambient sound stopped, the feature-symbol sound, the feature-symbol animation, and then the
 * finish action. init must call super.init first, because the sections are built from winData and
 * only then linked. startFeatureSymbolAnimation can enter the chain part-way, at stopAmbient, when
 * no win animation is running.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.SpartaHideOverlayAnimation;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.SpartaLineToggle;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.SpartaShowOverlayAnimation;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.StopAmbient;

public class SpartaWinAnimator extends AbstractWinAnimator {
    
    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection showOverlay;
    protected WinAnimationSection lineToggle;
    protected WinAnimationSection hideOverlay;
    protected FeatureSymbolAnimation featureSymbolAnimation;
    protected WinAnimationSection featureSymbolSound;
    protected WinAnimationSection stopAmbient;

    @Override
    public void init(IWinAnimatorData data) {
        super.init(data);
        createAnimations();
        initChain();
    }
    
    protected void createAnimations() {
        // The wait before anything shows comes from the animations config.
        delayBeforeAnimation = new SoundWaitingAnimation(winData, SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        showOverlay = new SpartaShowOverlayAnimation(winData);
        lineToggle = new SpartaLineToggle(winData);
        stopAmbient = new StopAmbient(winData);
        featureSymbolAnimation = new FeatureSymbolAnimation(winData);
        // Its active state mirrors featureSymbolAnimation, so the sound plays only when that
        // animation will play. It then calls runNext at once without waiting for the sound.
        featureSymbolSound = new WinAnimationSection(winData) {
            @Override public boolean isActive() {
                return featureSymbolAnimation.isActive();
            }
            @Override protected void startAnimation() {
                featureSymbolAnimation.playSound();
                runNext();
            }
        };
        hideOverlay = new SpartaHideOverlayAnimation(winData);
    }
    
    /**
     * Chain order matters: the overlay must be hidden before the feature animations start, and
     * finishAction, inherited, always closes the chain.
     */
    protected void initChain() {
        next(delayBeforeAnimation)
                .next(showOverlay)
                .next(lineToggle)
                .next(hideOverlay)
                .next(stopAmbient)
                .next(featureSymbolSound)
                .next(featureSymbolAnimation)
                .next(finishAction);
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // While the chain is animating nothing is done, because it will reach stopAmbient by
        // itself. Otherwise, and only before a feature, it starts from stopAmbient, so just the
        // ambient stop, the feature sound, the feature animation and the finish run.
        if (!isAnimating()) {
            if (!SlotGame.state().isBeforeFeature()) {
                return;
            }
            stopAmbient.start();
        }
    }

    @Override
    public void setFeatureAnimationDisabled(boolean disabled) {
        featureSymbolAnimation.setDisabled(disabled);
    }
}
