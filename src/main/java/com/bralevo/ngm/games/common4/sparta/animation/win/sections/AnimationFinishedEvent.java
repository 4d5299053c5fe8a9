/*
 * Zero-length section that notifies the game state through checkAnimationFinished, finishes itself
 * and passes control to the next section at once; subclasses only decide through isActive when it
 * fires.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public abstract class AnimationFinishedEvent extends WinAnimationSection {

    public AnimationFinishedEvent(IWinAnimatorData data) {
        super(data);
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        SlotGame.state().checkAnimationFinished();
        finishAnimation();
        runNext();
    }
}
