/*
 * Supplies a round-button animator whose press, release and cancel animations do nothing and whose
 * show and hide animations only switch the wrapped widget's visibility, with no transition.
 * Nothing happens until the caller runs a returned animation, and reset leaves the widget as it
 * is.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.widget.Widget;

public class DefaultAnimator implements RoundButton.Animator {

    protected Widget btn;

    public DefaultAnimator(Widget button) {
        btn = button;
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
        // The visibility changes when the returned action runs, not when show is called, so a
        // caller that never starts the animation leaves the widget hidden.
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
