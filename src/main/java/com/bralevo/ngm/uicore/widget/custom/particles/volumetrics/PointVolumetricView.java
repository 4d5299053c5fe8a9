package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * The single point, that gives start position of the emitter.
 */
public class PointVolumetricView extends AbstractVolumetricView {

    public PointVolumetricView() {
        this(0, 0);
    }

    public PointVolumetricView(float x, float y) {
        getPos().set(x, y);
    }

    /**
     * Get the start position of the emitter.
     * @return position of the current Point
     */
    @Override
    protected IPoint2D getPoint() {
        // Returns pos itself, and obtain adds pos again, so the emitted position is twice pos plus
        // (x, y).
        return getPos();
    }

    /**
     * A single point needs no precomputed list.
     */
    @Override
    public void prepare() {
    }
}
