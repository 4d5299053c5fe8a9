/*
 * Pulses the scale of all held widgets, growing from one factor to another and shrinking back once
 * per bounce, inside the repeat cycle driven by BouncingAnimation. Each step applies the same
 * factor on both axes of every widget, around half its width and height. On finish the scale is
 * set back to 1 before the base class hides the widgets.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Smoothly change widget's scale, make one jumping.
 */
public class ScaleBouncingAnimation extends BouncingAnimation {

    /**
     * By default the scale shrinks to 0.6 and grows to 1.3; only the scale-range constructor
     * replaces these values.
     */
    private float from = 0.6f;
    private float to = 1.3f;

    // common
    public ScaleBouncingAnimation(float duration, int bounceAmount, Widget... widgets) {
        super(duration, bounceAmount, widgets);
    }

    // common
    public ScaleBouncingAnimation(int bounceAmount, Widget... widgets) {
        super(bounceAmount, widgets);
    }

    // for scale range
    public ScaleBouncingAnimation(float duration, float from, float to, int bounceAmount, Widget... widgets) {
        this(duration, bounceAmount, widgets);

        this.from = from;
        this.to = to;
    }

    // common
    public ScaleBouncingAnimation(Widget... widgets) {
        // Three bounces by default, so the base constructor gives each bounce 5000 / 3 = 1666
        // after integer division.
        this(3, widgets);
    }

    @Override
    protected Animation createBounceAction(float duration) {
        // Half the time grows and half shrinks: a 1666 bounce scales 0.6 to 1.3 over 833 and back
        // over 833, ending each bounce at from.
        final float halfDuration = duration / 2;
        final Animation.Sequence sequence = new Animation.Sequence();
        sequence.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                setScale(value);
            }
        }).from(from).to(to).in(halfDuration));

        sequence.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                setScale(value);
            }
        }).from(to).to(from).in(halfDuration));
        return sequence;
    }

    /**
     * Set scale to all widgets.
     *
     * @param scale float
     */
    protected void setScale(float scale) {
        // The pivot is taken from each widget's current width and height on every call, so it
        // follows size changes during the bounce.
        for (int i = 0, size = widgets.size(); i < size; i++) {
            Widget widget = widgets.get(i);
            widget.transform().scaleTo(scale, scale, widget.width() / 2, widget.height() / 2);
        }
    }

    @Override
    public void onFinish() {
        // Scale 1 undoes the last bounce, which ends at from, before the base class hides the
        // widgets and runs the end handler.
        setScale(1.0f);
        super.onFinish();
    }
}
