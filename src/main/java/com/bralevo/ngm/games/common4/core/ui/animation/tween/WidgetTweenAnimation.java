/*
 * Zero-duration tween that plays the tween animation configured on its target widget. The wrapper
 * group builds that widget animation lazily on its first init, reading the widget only then, and
 * adds it as its single child; later inits reuse the same child.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;

public class WidgetTweenAnimation extends TweenAnimation {

    @Override
    protected Animation createAnimation() {
        return new AnimationWrapper();
    }

    @Override
    protected float duration() {
        return 0;
    }

    @Override
    public WidgetTweenAnimation copy() {
        return (WidgetTweenAnimation)new WidgetTweenAnimation().setProto(this);
    }

    private class AnimationWrapper extends Animation.Group {

        private Animation animation;

        @Override
        protected void init(float time) {
            if (animation == null) {
                Widget widget = WidgetTweenAnimation.this.getWidget();
                add(animation = widget.getTweenAnimation().createAnimation(widget));
            }
            super.init(time);
        }
    }

}
