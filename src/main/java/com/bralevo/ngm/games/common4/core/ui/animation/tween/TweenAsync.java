/*
 * Wraps the set's animation in an instant action that only starts it, so this tween reports zero
 * duration while the inner animation runs on its own.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;

public class TweenAsync extends TweenSet {

    @Override
    public TweenSet copy() {
        return new TweenAsync().setProto(this);
    }


    @Override
    protected Animation createAnimation() {
        Animation sup = super.createAnimation();
        return new Animation.Action() {
            @Override
            public void run() {
                sup.start();
            }
        };
    }


    @Override
    protected float duration() {
        return 0;
    }
}
