/*
 * Runs the locked-symbol transformation as a section. It is active while a lock animation is
 * pending, starts that animation, and from its completion callback finishes and hands on via
 * runNext.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public class SymbolsTransformAnimation extends WinAnimationSection {

    public SymbolsTransformAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return winData.getUI().getSymbolsTransformation().hasLockAnimation();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        winData.getUI().getSymbolsTransformation().animateLockedSymbols(new Runnable() {
            @Override
            public void run() {
                finishAnimation();
                runNext();
            }
        });
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // The lock animation is stopped here too, so a section finished early halts it as well.
        winData.getUI().getSymbolsTransformation().stopLockAnimation();
    }
}
