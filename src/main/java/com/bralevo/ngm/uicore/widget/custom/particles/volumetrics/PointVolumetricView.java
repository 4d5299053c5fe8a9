package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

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
     * @return the point itself, at the view's origin; obtain adds pos to it
     */
    @Override
    protected IPoint2D getPoint() {
        return Point2D.ZERO;
    }

    /**
     * A single point needs no precomputed list.
     */
    @Override
    public void prepare() {
    }
}
