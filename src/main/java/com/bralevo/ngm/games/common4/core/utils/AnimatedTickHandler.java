/*
 * Tick handler that, on each tick, first advances the inherited clock and then paints its animator
 * with that clock.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.animation.Animator;

public class AnimatedTickHandler extends AbstractTickHandler {

    protected Animator animator = new Animator();

    /**
     * Update animator with clock
     *
     * @param elapsed
     */
    @Override
    public void tick(int elapsed) {
        // The clock is updated first so the animator paints with the time of this tick.
        super.tick(elapsed);
        animator.paint(clock);
    }

    public Animator getAnimator() {
        return animator;
    }
}
