/*
 * Piecewise-linear easing that climbs to 1 + o at time r, then falls linearly back to 1 at time 1.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class LinearOut extends Interpolator  {

	protected float r;
	protected float o;
	protected float d;

	public LinearOut(float overshootPercents) {
		this(overshootPercents, .9f);
	}

	public LinearOut(float overshootPercents, float reductionPoint) {
		if (overshootPercents < 0) {
			overshootPercents = 0;
		}
		if (reductionPoint <= 0) {
			reductionPoint = 0.1f;
		}
		r = reductionPoint;
		o = overshootPercents;
		// For example, o = 0.1 and r = 0.9 give d ≈ 1.222. Time 0.45 then maps to 0.55, time 0.9
		// to 1.1, and time 1 to 1.1 − 0.1 = 1.
		d = (o + 1) / r;
	}

	@Override
	public float interpolateForward(float time) {
		if (time < r) {
			return time * d;
		} else {
			return d * r - ((time - r) / (1 - r)) * o;
		}
	}

}
