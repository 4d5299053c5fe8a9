/*
 * Drives a Value from "from" toward "to" with constant acceleration, capping it at "to". apply
 * returns 0 once the value has reached "to" and 1 before that, which is the done test the Nested
 * classes apply to their results.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class MoveAccAnimation extends Animation {
	
	protected Animation.Value target;
	protected float from;
	protected float to;
	protected float speed;
	protected float acc;

	public MoveAccAnimation(Animation.Value target) {
		this.target = target;
	}

	@Override
	protected float apply(float time) {
		time -= _start;
		float x = from + time * speed;
		// The position is from + speed·t + acc·t²/2, where t is the time since _start. For
		// example, from 0, speed 10, acc 4 and t 2 give 28, which a "to" of 25 caps to 25, and the
		// method returns 0.
		x += time * time / 2 * acc;
		if(x > to){
			x = to;
		}
		target.set(x);
		return (x == to) ? 0 : 1;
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
