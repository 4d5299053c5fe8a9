/*
 * Animates a round start button. Press enlarges the backing by 5% and fades in the shine, release
 * fades and shrinks the button away and then hides it, and cancel returns the backing and shine to
 * rest. Show and hide scale the whole button in from nothing and out to nothing. Each method
 * builds a fresh animation from the widgets' current values and the duration fields, and the
 * caller runs it. Release, show and hide switch input off; only the end of show and reset switch
 * it on, and reset also restores the opacity, transform and shine state the animations change.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;

public class StartAnimator implements RoundButton.Animator {

    /**
     * Durations passed to the animations' in(...) calls; release and cancel derive their shine
     * fade from pressDuration instead of using hideDuration.
     */
    protected int pressDuration = 150;
    protected int releaseDuration = 300;
    protected int showDuration = 200;
    /**
     * Used only by hide, because release and cancel declare a local of the same name that shadows
     * this field.
     */
    protected int hideDuration = 200;

    protected RoundButton btn;

    /**
     * Pivot for every scale animation here and in subclasses. It is read when each animation is
     * built, so setScalePos affects only animations built afterwards.
     */
    protected Pos scalePos = Pos.CENTER;

    public StartAnimator(RoundButton button) {
        btn = button;
    }

    @Override
    public IAnimation press() {
        return new Animation.Group(
                new SFX.Scale(btn.getBack()).pos(scalePos).from(new Point2D(1, 1))
                        .to(new Point2D(1.05f, 1.05f)).in(pressDuration),
                new SFX.Alpha(btn.getShine()).from(0).to(1).in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        // Input goes off when the release animation is created, not when it starts playing.
        btn.setInteractive(false);

        Widget back = btn.getBack();
        Widget shine = btn.getShine();

        // A shine at full opacity after a completed press gives 150, so the button and backing
        // fade over 450; a shine still at 0 gives 0 and 300.
        float hideDuration = pressDuration * shine.getOpacity();
        float totalReleaseDuration = releaseDuration + hideDuration;

        // The backing scales down from whatever size the press reached, so a release works even if
        // the press animation never finished; the button is hidden only after every fade ends.
        return new Animation.Sequence(
                new Animation.Group(
                        new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(hideDuration),
                        new SFX.Alpha(btn).from(1).to(0).in(totalReleaseDuration),
                        new SFX.Alpha(back).from(1).to(0).in(totalReleaseDuration),
                        new SFX.Scale(back).pos(scalePos)
                                .from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                                .to(new Point2D(0, 0)).in(totalReleaseDuration)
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

        float hideDuration = pressDuration * shine.getOpacity();

        // Cancel leaves input and button opacity alone and only undoes what press changed, over a
        // time that shrinks with the current shine opacity.
        return new Animation.Group(
                new SFX.Scale(back).pos(scalePos)
                        .from(new Point2D(back.transform().scaleX(), back.transform().scaleY()))
                        .to(new Point2D(1, 1)).in(hideDuration),
                new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(hideDuration)
        );
    }

    @Override
    public IAnimation show() {
        // Visibility and disabled input are set by an action inside the group, so they take effect
        // when the group starts. Input comes back only after the scale and fade complete, so taps
        // during the appearance are ignored.
        return new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                btn.setVisible(true);
                                btn.setInteractive(false);
                            }
                        },
                        new SFX.Scale(btn).pos(scalePos).from(new Point2D(0, 0))
                                .to(new Point2D(1, 1)).in(showDuration),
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
        // Mirrors show: input goes off as the group starts, the button shrinks about the pivot and
        // fades out, and only then is it made invisible.
        return new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                btn.setInteractive(false);
                            }
                        },
                        new SFX.Scale(btn).pos(scalePos).from(new Point2D(1, 1))
                                .to(new Point2D(0, 0)).in(hideDuration),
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
        // Undoes what release and hide leave behind, such as zero opacity and zero scale on the
        // button and backing and a visible shine. Visibility is not changed, so a hidden button
        // stays hidden until show runs.
        btn.setInteractive(true);
        btn.setOpacity(1);
        btn.transform().setTransform(1, 0, 0, 1, 0, 0);

        btn.getBack().setOpacity(1);
        btn.getBack().transform().setTransform(1, 0, 0, 1, 0, 0);
        btn.getShine().setOpacity(0f);
    }

    /**
     * Affects only animations built after this call, since each one reads the pivot when it is
     * built.
     */
    public void setScalePos(Pos scalePos) {
        this.scalePos = scalePos;
    }
}
