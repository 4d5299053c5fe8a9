/*
 * Interped tween whose copy is built from this prototype, while createAnimation yields null and
 * duration reports zero.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;

/**
 * TODO IMPLEMENT
 *
 */
public class TweenTransform extends TweenAnimation.Interped {
    @Override
    public TweenAnimation copy() {
        return new TweenTransform().setProto(this);
    }

    @Override
    protected Animation createAnimation() {
        return null;
    }

    @Override
    protected float duration() {
        return 0;
    }
}
