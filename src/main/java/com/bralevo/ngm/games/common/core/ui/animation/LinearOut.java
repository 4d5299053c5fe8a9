/*
 * Interpolator that rises linearly to 1 + overshoot at v = ratio, then falls linearly back to
 * exactly 1 at v = 1.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class LinearOut extends Interpolator {
    protected float overshoot;
    protected float ratio;
    protected float slope;

    public LinearOut(float overshoot) {
        this(overshoot, 0.9F);
    }

    public LinearOut(float overshoot, float ratio) {
        if (overshoot < 0.0F) {
            overshoot = 0.0F;
        }

        if (ratio <= 0.0F) {
            ratio = 0.1F;
        }

        this.ratio = ratio;
        this.overshoot = overshoot;
        // E.g. overshoot 0.1 and ratio 0.9 give slope 1.1 / 0.9, so v = 0.9 maps to 1.1 and v = 1
        // maps to 1.1 - 0.1 = 1.
        this.slope = (overshoot + 1.0F) / ratio;
    }

    @Override
    public float interpolateForward(float v) {
        if (v < this.ratio) {
            return v * this.slope;
        } else {
            return this.slope * this.ratio - (v - this.ratio) / (1.0F - this.ratio) * this.overshoot;
        }
    }
}
