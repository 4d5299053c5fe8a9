/*
 * Fades all held widgets between two opacities, up and back down once per bounce, inside the
 * repeat, show and hide cycle of BouncingAnimation. The opacity runs from fromAlpha to toAlpha and
 * back. When the repeats end it is forced to 1 before the base class hides the widgets and runs
 * its end handler.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Smoothly change widget's opacity, make one jumping.
 */
public class AlphaBouncingAnimation extends BouncingAnimation {

    /**
     * By default the fade goes from fully transparent to fully opaque; only the alpha-range
     * constructor changes these values.
     */
    private float fromAlpha = 0.0f;
    private float toAlpha = 1.0f;

    // common
    public AlphaBouncingAnimation(float duration, int bounceAmount, Widget... widgets) {
        super(duration, bounceAmount, widgets);
    }

    // common
    public AlphaBouncingAnimation(int bounceAmount, Widget... widgets) {
        super(bounceAmount, widgets);
    }

    // common
    public AlphaBouncingAnimation(Widget... widgets) {
        // Two bounces by default, so the base constructor gives each bounce 5000 / 2 = 2500 of
        // duration.
        this(2, widgets);
    }

    // for alpha range
    public AlphaBouncingAnimation(float duration, float fromAlpha, float toAlpha, int bounceAmount, Widget... widgets) {
        // Chains to the duration constructor first, so the range assigned below replaces the
        // defaults.
        this(duration, bounceAmount, widgets);

        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected Animation createBounceAction(float duration) {
        // Each bounce spends half its duration rising and half falling, e.g. a 2500 bounce fades 0
        // to 1 over 1250 and back to 0 over 1250, ending at fromAlpha.
        final float halfDuration = duration / 2;
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                setOpacity(value);
            }
        }).from(fromAlpha).to(toAlpha).in(halfDuration));

        sequence.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                setOpacity(value);
            }
        }).from(toAlpha).to(fromAlpha).in(halfDuration));
        return sequence;
    }

    /**
     * Set opacity to all widgets.
     *
     * @param opacity float
     */
    protected void setOpacity(float opacity) {
        Widgets.setOpacity(opacity, widgets);
    }

    @Override
    protected void onFinish() {
        // Restores full opacity before the base class hides the widgets, so they are opaque when
        // shown again even if fromAlpha was 0.
        setOpacity(1.0f);
        super.onFinish();
    }
}
