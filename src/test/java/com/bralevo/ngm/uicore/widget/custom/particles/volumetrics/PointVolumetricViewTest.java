package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PointVolumetricViewTest {

    /** A point emitter at (5, 5) emits at its point plus the offset, in both particle systems. */
    @Test
    public void aPointEmitterEmitsAtItsPoint() {
        IPoint2D p = new PointVolumetricView(5, 5).obtain(1, 2);
        assertEquals(6f, p.x(), 0f);
        assertEquals(7f, p.y(), 0f);
        IPoint2D s = new com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.PointVolumetricView(5, 5).obtain(1, 2);
        assertEquals(6f, s.x(), 0f);
        assertEquals(7f, s.y(), 0f);
    }
}
