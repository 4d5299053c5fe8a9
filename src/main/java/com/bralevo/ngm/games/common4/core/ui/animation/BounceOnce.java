/*
 * Eases with a parabola that reaches 1.0 at x = 0.7. It then arcs up to 1.025 at x = 0.85 and
 * comes back to 1.0 at x = 1.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class BounceOnce extends Interpolator {
	
	float k1 = 2.040816f;
	float k2 = 1.111111f;

	@Override
	public float interpolateForward(float x) {
		if (x < 0.7) {
			return k1 * x * x;
		} else {
			x -= 0.85f;
			return 1.025f - k2 * x * x;
		}
	}
	
}
