/*
 * Each tick first advances the inherited clock, then paints the animator with it, so animations
 * see the current time.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.animation.Animator;

public class AnimatedTickHandler extends AbstractTickHandler {

    protected Animator animator = new Animator();

    @Override
    public void tick(int elapsed) {
        super.tick(elapsed);
        animator.paint(clock);
    }

    public Animator getAnimator() {
        return animator;
    }
}
