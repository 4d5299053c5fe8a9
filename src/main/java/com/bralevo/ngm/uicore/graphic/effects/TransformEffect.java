/*
 * Paints the source through an extra affine transform. The observable transform forwards each of
 * its invalidations to the effect's invalidate, and paintCPU multiplies it onto the destination's
 * current transform in place before drawing the source.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;

public class TransformEffect extends G2DEffect {

    public interface CFG extends G2DEffect.CFG {
        String TRANSFORM = "transform";
    }

    /**
     * Subclasses change this through getTransform, so any change to it reaches the effect.
     */
    private Transform2D transform = new Transform2D.Observable() {
        @Override
        protected void invalidate(int reason) {
            super.invalidate(reason);
            TransformEffect.this.invalidate();
        }
    };

    protected Transform2D getTransform() {
        return transform;
    }

    @Override
    public void paintCPU(G2D src, G2D dst, float x, float y, float width, float height, float sx, float sy, float sWidth, float sHeight) {
        Transform2D t = dst.getTransform();
        t.multiply(getTransform());
        dst.drawImage(src.getImage(),  x, y, width, height,  sx, sy, sWidth, sHeight);
    }

}
