/*
 * Eases with a quadratic rise that reaches 1 at v = 0.7, then a downward parabola peaking at 1.025
 * at v = 0.85 and settling back to 1 at v = 1.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class BounceOnce extends Interpolator {
    float inCoefficient = 2.040816F;
    float outCoefficient = 1.111111F;

    @Override
    public float interpolateForward(float v) {
        if (v < 0.7) {
            return inCoefficient * v * v;
        } else {
            float shiftedV = v - 0.85F;
            return 1.025F - outCoefficient * shiftedV * shiftedV;
        }
    }
}
