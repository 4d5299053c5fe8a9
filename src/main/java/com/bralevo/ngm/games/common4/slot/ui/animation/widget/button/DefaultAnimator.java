/*
 * A minimal button animator. Press, release and cancel return no-op animations, and reset does
 * nothing. Show and hide return one-step actions that only change the widget's visibility when
 * run. TweenAnimator falls back to these show and hide animations.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.widget.Widget;

public class DefaultAnimator implements RoundButton.Animator {

    protected Widget btn;

    public DefaultAnimator(Widget widget) {
        this.btn = widget;
    }

    @Override
    public IAnimation press() {
        return new Animation.Noop();
    }

    @Override
    public IAnimation release() {
        return new Animation.Noop();
    }

    @Override
    public IAnimation cancel() {
        return new Animation.Noop();
    }

    @Override
    public IAnimation show() {
        // Visibility changes only when the returned animation runs, not when show() is called.
        return new Animation.Action() {
            @Override
            public void run() {
                btn.setVisible(true);
            }
        };
    }

    @Override
    public IAnimation hide() {
        return new Animation.Action() {
            @Override
            public void run() {
                btn.setVisible(false);
            }
        };
    }

    @Override
    public void reset() {
    }
}
