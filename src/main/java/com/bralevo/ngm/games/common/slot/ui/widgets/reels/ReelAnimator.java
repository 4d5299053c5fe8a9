/*
 * Drives a spinning reel by rolling a painter's offset and tweening the shared reel state. Spin
 * speed is scaled by state.getSpeed(): at speed 1, one symbol height takes DURATION ms. The
 * RollTarget inner class turns absolute tween values into relative painter.roll steps.
 * spinToSymbol sets the painter's incut window before it rolls, so that the requested symbol comes
 * into view.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.utils.MathUtils;

public class ReelAnimator {

    private static final float DURATION = 1000;

    protected final ReelWidget reel;
    protected final ReelWidget.State state;
    protected final ReelWidget.Painter painter;

    /**
     * Zero means the height is not cached yet, so a reel that reports 0 is asked again on every
     * call.
     */
    protected float cachedSymbolHeight;

    public ReelAnimator(ReelWidget reel) {
        this.reel = reel;
        this.state = reel.state;
        this.painter = reel.painter;
    }

    protected float getSymbolHeight() {
        if (cachedSymbolHeight == 0) {
            cachedSymbolHeight = reel.getSymbolHeight();
        }
        return cachedSymbolHeight;
    }

    public Animation spin() {
        return new Animation() {
            float offset, prevTime;

            @Override
            protected void init(float from, float to) {
                super.init(from);
                offset = getSymbolHeight() / getDuration();
                prevTime = _start;
            }

            @Override
            protected float apply(float time) {
                float deltaTime = time - prevTime;
                // A height of 200 at speed 2 rolls 200 / 1000 * 2 * 16 = 6.4 over a 16 ms frame.
                float delta = offset * state.getSpeed() * deltaTime;
                painter.roll(delta);
                prevTime = time;
                return 1f;
            }

            @Override
            public String toString() {
                return getClass().getName();
            }
        };
    }

    public Animation spinToClearpos() {
        return new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                painter.setOffsetY(value);
            }
        }) {
            @Override
            protected void init(float t, float e) {
                super.init(t);
                float symbolHeight = getSymbolHeight();
                // An offset that rounds to zero is already aligned, so the animation is canceled
                // instead of run.
                if (MathUtils.round(painter.getOffsetY()) == 0f) {
                    _canceled = true;
                } else {
                    boolean correct = state.getDir().isDown() ? painter.getOffsetY() > 0 : painter.getOffsetY() < 0;
                    // When the offset already points in the spin direction, the reel finishes the
                    // symbol at plus or minus one symbol height; otherwise it runs to the target
                    // already set.
                    if (correct) to(state.getDir().isDown() ? symbolHeight : -symbolHeight);
                    float distance = Math.abs(_to - painter.getOffsetY());
                    // The time scales with the distance left: with height 200, offset 50, spinning
                    // down and speed 2, the target is 200, the distance 150, and the time 1000 / 2
                    // * 0.75 = 375 ms.
                    from(painter.getOffsetY()).to(_to).in(getDuration() / state.getSpeed() * (distance / symbolHeight));
                }
            }
        };
    }

    public Animation spinToSymbol(final int index, final float rewind, final float speed) {
        return new Animation.Sequence(
                new Animation.One(new RollTarget() {
                    @Override
                    public void init(Animation a, float t) {
                        int count = reel.getVisibleCount();
                        // The incut window holds the visible symbols plus one on each side; with 3
                        // visible, painter index 10 and target 20 going down, it starts at 4 with
                        // offset 15.
                        painter.incut.count = count + 2;
                        if (state.getDir().isDown()) {
                            painter.incut.from = painter.getIndex() - count - 3;
                            painter.incut.offset = index - painter.getIndex() + count + 2;
                        } else {
                            painter.incut.from = painter.getIndex() + count + 1;
                            painter.incut.offset = index - painter.getIndex() - count - 2;
                        }
                        // The reel turns a whole window plus the reel's shift, and the time is
                        // measured per symbol height at the current speed.
                        float rotate = (count + 2f) + reel.getShift();
                        // add shift symbols
                        ((Animation.One)a).to(rotate * getSymbolHeight())
                                .in(getDuration() / state.getSpeed() * rotate);
                    }
                }),
                new Animation.One(new RollTarget()).
                        to(getSymbolHeight() * rewind).
                        in(getDuration() / speed * rewind).
                        easeOut());
    }

    public Animation speedChange(float from, float to, float ms) {
        return new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                state.setSpeed(value);
            }
        }).from(from).to(to).in(ms);
    }

    public Animation rollback(final float distance, int duration) {
        return new Animation.One(new RollTarget() {
            @Override
            public void set(float value) {
                // The value is negated, so the reel rolls back against its spin by distance symbol
                // heights.
                super.set(-value);
            }
        }) {
            @Override
            protected void init(float t, float e) {
                super.init(t);
            }
        }.easeOut().to(getSymbolHeight() * distance).in(duration);
    }

    public Animation roll(float shift, float ignored, int duration) {
        // Here shift is a raw roll distance and is not scaled by the symbol height.
        return new Animation.One(new RollTarget()).to(shift).in(duration);
    }

    public static float getDuration() {
        return DURATION;
    }

    protected class RollTarget extends Animation.Value {

        protected float prev;

        @Override
        public void set(float value) {
            // Only the change since the last value is rolled, and a new target starts at zero, so
            // its first value is rolled in full.
            painter.roll(value - prev);
            prev = value;
        }
    }
}
