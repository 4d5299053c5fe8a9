/*
 * Gives each section in the chain a reference to the shared win data it reads.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

public abstract class WinAnimationSection extends AnimationSection {

    protected IWinAnimatorData winData;

    public WinAnimationSection(IWinAnimatorData winData) {
        this.winData = winData;
    }
}
