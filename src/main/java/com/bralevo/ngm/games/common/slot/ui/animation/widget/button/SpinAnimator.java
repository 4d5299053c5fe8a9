/*
 * Extends the start-button animation with a turning icon. Pressing tilts the icon to -45 degrees
 * while the backing grows and the shine fades in. Releasing turns it on to 180 degrees while the
 * whole button shrinks and fades away, and cancelling turns it back to 0. Durations, the scale
 * pivot and the button come from the inherited fields, and the nested rotate animation turns a
 * widget about its own centre.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class SpinAnimator extends StartAnimator {

    public SpinAnimator(RoundButton button) {
        super(button);
    }

    /**
     * Same backing and shine tracks as the parent press, with an icon rotation added over the same
     * duration so all three finish together.
     */
    @Override
    public IAnimation press() {
        return new Animation.Group(
                new SFX.Scale(btn.getBack()).pos(scalePos).from(new Point2D(1, 1))
                        .to(new Point2D(1.05f, 1.05f)).in(pressDuration),
                new SFX.Alpha(btn.getShine()).from(0).to(1).in(pressDuration),
                new RotateAnimation(btn.getIcon()).from(0).to((float) Math.toRadians(-45)).in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        // Input is switched off as soon as the release animation is built, before it runs; only
        // reset switches it back on.
        btn.setInteractive(false);

        Widget icon = btn.getIcon();
        Widget back = btn.getBack();
        Widget shine = btn.getShine();

        // The shine fade is shortened in proportion to how bright the shine already is. With
        // pressDuration 150 and shine opacity 0.5 this gives 75, so the other tracks run 300 + 75
        // = 375; a release before any shine appears gives 0 and 300.
        float hideDuration = pressDuration * shine.getOpacity();
        float totalReleaseDuration = releaseDuration + hideDuration;

        // Each track starts from the current shine opacity, backing scale and icon rotation, so a
        // release that interrupts a half-finished press continues from where it is. The button is
        // made invisible only after the whole group ends.
        return new Animation.Sequence(
                new Animation.Group(
                        new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(hideDuration),
                        new SFX.Alpha(btn).from(1).to(0).in(totalReleaseDuration).easeIn(),
                        new SFX.Alpha(back).from(1).to(0).in(totalReleaseDuration),
                        new SFX.Scale(back).pos(scalePos)
                                .from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                                .to(new Point2D(0, 0)).in(totalReleaseDuration),
                        new RotateAnimation(icon).from(icon.transform().rotation())
                                .to((float) Math.toRadians(180)).in(totalReleaseDuration)
                ),
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setVisible(false);
                    }
                }
        );
    }

    @Override
    public IAnimation cancel() {
        Widget icon = btn.getIcon();
        Widget back = btn.getBack();
        Widget shine = btn.getShine();

        float hideDuration = pressDuration * shine.getOpacity();

        // Backing scale, shine and icon rotation return to rest over the same opacity-scaled
        // duration as the release shine fade; a shine already at 0 gives a zero-length cancel.
        return new Animation.Group(
                new SFX.Scale(back).pos(scalePos)
                        .from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                        .to(new Point2D(1, 1)).in(hideDuration),
                new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(hideDuration),
                new RotateAnimation(icon).from(icon.transform().rotation())
                        .to(0).in(hideDuration)
        );
    }

    @Override
    public void reset() {
        super.reset();
        btn.getIcon().setOpacity(1);
        // The icon gets an identity transform back, clearing the rotation that press and release
        // leave on it.
        btn.getIcon().transform().setTransform(1, 0, 0, 1, 0, 0);
    }

    /**
     * Applies each value the base one-value animation produces as an absolute rotation, in the
     * radians the callers pass. The centre is taken from the widget's width and height at the
     * moment each value is set.
     */
    public static class RotateAnimation extends Animation.One {

        protected Widget widget;

        public RotateAnimation(Widget widget) {
            this.widget = widget;

            _target = new Value() {
                @Override
                public void set(float value) {
                    RotateAnimation.this.widget.transform()
                            .rotateTo(value, RotateAnimation.this.widget.width() / 2,
                                    RotateAnimation.this.widget.height() / 2);
                }
            };
        }
    }
}
