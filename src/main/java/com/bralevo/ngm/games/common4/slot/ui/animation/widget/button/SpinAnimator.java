/*
 * Extends the start-button animation with a rotating icon. Press also turns the icon to -45
 * degrees. Release turns it to 180 degrees while the button fades and shrinks. Cancel turns it
 * back to 0. reset also restores the icon's opacity and its identity transform. RotateAnimation
 * turns the values of a One animation into rotations about the widget's centre.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class SpinAnimator extends StartAnimator {
    
    public SpinAnimator(RoundButton btn) {
        super(btn);
    }

    @Override
    public IAnimation press() {
        return new Animation.Group(              
            new SFX.Scale(btn.getBack()).pos(scalePos).from(new Point2D(1, 1)).to(new Point2D(1.05f, 1.05f)).in(pressDuration),
            new SFX.Alpha(btn.getShine()).from(0).to(1).in(pressDuration),
            new RotateAnimation(btn.getIcon()).from(0).to((float) Math.toRadians(-45)).in(pressDuration)                    
        );
    }    

    @Override
    public IAnimation release() {
        // Input is turned off as soon as the release animation is built, before it plays.
        btn.setInteractive(false);
        Widget icon = btn.getIcon();
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        // The shine fade is scaled by the current shine opacity. With pressDuration 150 and shine
        // at 0.4, shineDuration is 60, so the total duration is 300 + 60 = 360.
        float shineDuration = pressDuration * shine.getOpacity();
        float duration = releaseDuration + shineDuration;
        // The icon turns from its current rotation, so a release during a press does not jump. The
        // button fade eases in, and the button is hidden only after the whole group has ended.
        return new Animation.Sequence(
            new Animation.Group(
                new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(shineDuration),
                new SFX.Alpha(btn).from(1).to(0).in(duration).easeIn(),
                new SFX.Alpha(back).from(1).to(0).in(duration),
                new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                    .to(new Point2D(0, 0)).in(duration),
                new RotateAnimation(icon).from(icon.transform().rotation()).to((float) Math.toRadians(180)).in(duration)                    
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
        // Cancel lasts as long as the shine fade. A shine already at 0 gives zero-length returns
        // of scale and rotation.
        float shineDuration = pressDuration * shine.getOpacity();
        return new Animation.Group(            
            new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                    .to(new Point2D(1, 1)).in(shineDuration),
            new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(shineDuration),
            new RotateAnimation(icon).from(icon.transform().rotation()).to(0).in(shineDuration)                    
        );
    }

    @Override
    public void reset() {
        super.reset();
        btn.getIcon().setOpacity(1);
        // The identity matrix clears the rotation that release or cancel left on the icon.
        btn.getIcon().transform().setTransform(1, 0, 0, 1, 0, 0);
    }

    /**
     * Animates one float as a rotation in radians. Each set value is applied about the widget's
     * centre, using the width and height at that moment.
     */
    public static class RotateAnimation extends Animation.One {

        protected Widget widget;

        public RotateAnimation(Widget widget) {
            this.widget = widget;
            _target = new Value() {
                @Override
                public void set(float value) {
                    RotateAnimation.this.widget.transform().rotateTo(value, 
                            RotateAnimation.this.widget.width() / 2, 
                            RotateAnimation.this.widget.height() / 2);
                }
            };
        }
    }
}
