/*
 * Animates a round start button, using its back and shine parts. Press swells the back a little
 * and fades the shine in. Release turns off input, fades and shrinks the button and back to
 * nothing, then hides the button. Cancel returns the back to normal size and fades the shine out.
 * Show and hide scale and fade the whole button and switch input around the motion. reset restores
 * opacities, transforms and input, so the next show or press starts from the resting state. All
 * scaling pivots on scalePos.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;

public class StartAnimator implements RoundButton.Animator {

    protected RoundButton btn;
    /**
     * These are the lengths passed to in(). pressDuration also sets the length of the shine
     * fade-out in release and cancel.
     */
    protected int pressDuration = 150;
    protected int releaseDuration = 300;
    protected int showDuration = 200;
    protected int hideDuration = 200;

    protected Pos scalePos = Pos.CENTER;

    public StartAnimator(RoundButton btn) {
        this.btn = btn;
    }

    @Override
    public IAnimation press() {
        return new Animation.Group(
            new SFX.Scale(btn.getBack()).pos(scalePos).from(new Point2D(1, 1)).to(new Point2D(1.05f, 1.05f)).in(pressDuration),
            new SFX.Alpha(btn.getShine()).from(0).to(1).in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        btn.setInteractive(false);
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        // A release during a press fades only what is lit. With the shine at 1, shineDuration is
        // 150 and the total is 300 + 150 = 450. With the shine at 0, the total is 300.
        float shineDuration = pressDuration * shine.getOpacity();
        float duration = releaseDuration + shineDuration;
        // The group's members run together, and the following action hides the button only after
        // all fades and scaling have finished.
        return new Animation.Sequence(
            new Animation.Group(
                new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(shineDuration),
                new SFX.Alpha(btn).from(1).to(0).in(duration),
                new SFX.Alpha(back).from(1).to(0).in(duration),
                new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                    .to(new Point2D(0, 0)).in(duration)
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
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        float shineDuration = pressDuration * shine.getOpacity();
        // Scale and shine both return over shineDuration. A fully lit shine takes the full 150,
        // and an unlit one returns at once.
        return new Animation.Group(
            new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                .to(new Point2D(1, 1)).in(shineDuration),
            new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(shineDuration)
        );
    }

    @Override
    public IAnimation show() {
        // The button becomes visible at the start with input off. Input comes back only in the
        // next step, after the scale and fade end, so the button cannot be pressed while it grows.
        return new Animation.Sequence(
            new Animation.Group(
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setVisible(true);
                        btn.setInteractive(false);
                    }
                },
                new SFX.Scale(btn).pos(scalePos).from(new Point2D(0, 0)).to(new Point2D(1, 1)).in(showDuration),
                new SFX.Alpha(btn).from(0).to(1).in(showDuration)
            ),
            new Animation.Action() {
                @Override
                public void run() {
                    btn.setInteractive(true);
                }
            }
        );
    }

    @Override
    public IAnimation hide() {
        // Input is cut at once, but visibility goes only after the shrink and fade end, so the
        // button stays on screen while it animates out.
        return new Animation.Sequence(
            new Animation.Group(
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setInteractive(false);
                    }
                },
                new SFX.Scale(btn).pos(scalePos).from(new Point2D(1, 1)).to(new Point2D(0, 0)).in(hideDuration),
                new SFX.Alpha(btn).from(1).to(0).in(hideDuration)
                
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
    public void reset() {
        // The button and back return to full opacity and the identity transform. The shine rests
        // at 0, which is the value press starts its fade from.
        btn.setInteractive(true);

        btn.setOpacity(1);
        btn.transform().setTransform(1, 0, 0, 1, 0, 0);

        btn.getBack().setOpacity(1);
        btn.getBack().transform().setTransform(1, 0, 0, 1, 0, 0);

        btn.getShine().setOpacity(0);
    }

    /**
     * This affects only animations built after the call, because each method reads scalePos when
     * it builds.
     */
    public void setScalePos(Pos scalePos) {
        this.scalePos = scalePos;
    }
}
