/*
 * Drives a value with constant acceleration from a start point and caps it at an upper limit. The
 * from, to, speed and acc setters are chained and return this.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class MoveAccAnimation extends Animation {
    protected float speed;
    protected float acc;
    protected float from;
    protected float to;

    protected Value target;

    public MoveAccAnimation(Value target) {
        this.target = target;
    }

    @Override
    protected float apply(float time) {
        time -= this._start;
        // Elapsed time is measured from _start, e.g. from 0, speed 0.5, acc 0.001 at t = 100 gives
        // 50 + 5 = 55.
        float value = this.from + this.speed * time + time * time / 2.0F * this.acc;
        if (value > this.to) value = this.to;

        this.target.set(value);

        // Returns 0 once the capped value equals to, and 1 while it is still below.
        return (value == this.to) ? 0F : 1F;
    }

    public MoveAccAnimation from(float from) {
        this.from = from;
        return this;
    }

    public MoveAccAnimation to(float to) {
        this.to = to;
        return this;
    }

    public MoveAccAnimation speed(float speed) {
        this.speed = speed;
        return this;
    }

    public MoveAccAnimation acc(float acc) {
        this.acc = acc;
        return this;
    }
}
