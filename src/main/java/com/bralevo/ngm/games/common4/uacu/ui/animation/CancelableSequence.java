/*
 * Runs a sequence of animations whose canceled flag survives re-initialization, so a canceled
 * sequence stays canceled when it is initialized again. Stopping and applying work as in the base
 * sequence.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class CancelableSequence extends Animation.Sequence {

    public CancelableSequence(Animation... animations) {
        super(animations);
    }

    @Override
    protected void init(float p) {
        // keep the canceled flag across re-initialization
        boolean canceled = _canceled;
        // The flag is read before and written back after super.init, so whatever the base
        // initialization does to _canceled is undone.
        super.init(p);
        _canceled = canceled;
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected float apply(float p) {
        return super.apply(p);
    }

}
