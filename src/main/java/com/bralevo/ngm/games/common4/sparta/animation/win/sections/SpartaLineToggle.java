/*
 * Composite section that runs two sub-chains. One runs swoosh, then total win, then the normal-win
 * state event, then the repeating line toggle. The other runs the win panel, then the big-win
 * state event. Both end by triggering the shared finishHandler, which is reset at each start. When
 * it fires and the toggle is not repeating, as in autospin, the composite finishes; in manual play
 * the toggle keeps cycling.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.CompositeAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.WinPanelAnimation;

public class SpartaLineToggle extends CompositeAnimation {

    /**
     * Win ranges at or above this level take the big-win path: range 3 fires animationState and
     * skips bigWinAnimationState, and range 5 does the reverse.
     */
    protected int BIG_WIN_LEVEL = 4;

    protected SpartaTotalWinAnimation totalWinAnimation = new SpartaTotalWinAnimation(winData);
    protected SpartaSwooshAnimation swooshAnimation = new SpartaSwooshAnimation(winData);
    protected SpartaToggleAnimation toggleAnimation = new SpartaToggleAnimation(winData);
    protected WinAnimationSection winPanelAnimation = new WinPanelAnimation(winData);
    protected WinAnimationSection animationState = new AnimationFinishedEvent(winData) {
        @Override
        public boolean isActive() {
            // A zero total win also fires the normal event, so the state is notified in that
            // branch even when there is nothing to show.
            return winData.getSpinResult().getTotalWin() == 0 || winData.getSpinResult().getWinRange() < BIG_WIN_LEVEL;
        }
    };
    protected WinAnimationSection bigWinAnimationState = new AnimationFinishedEvent(winData) {
        @Override
        public boolean isActive() {
            return winData.getSpinResult().getWinRange() >= BIG_WIN_LEVEL;
        }
    };
    protected DelayedHandler finishHandler = new DelayedHandler(1) {
        @Override
        public void onFinish() {
            if (!toggleAnimation.isRepeat()) {
                finishAnimation();
            }
        }
    };

    public SpartaLineToggle(IWinAnimatorData data) {
        super(data);
        initChain();
    }

    protected void initChain() {
        swooshAnimation
                .next(totalWinAnimation)
                .next(animationState)
                .next(toggleAnimation)
                .next(new ActionSection(finishHandler));

        winPanelAnimation.next(bigWinAnimationState).next(new ActionSection(finishHandler));

        getList().add(swooshAnimation);
        getList().add(winPanelAnimation);
    }

    @Override
    protected void startAnimation() {
        // Reset before the children start, so progress left over from the previous spin cannot
        // finish this one early.
        finishHandler.reset();
        super.startAnimation();
    }
}
