/*
 * Animation section that keeps the shared win data its subclasses read.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

public abstract class WinAnimationSection extends AnimationSection {

    protected IWinAnimatorData winData;

    public WinAnimationSection(final IWinAnimatorData winData) {
        this.winData = winData;
    }
}
