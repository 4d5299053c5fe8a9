/*
 * Root graphics backed by a GL surface image at screen size; paint draws it with the texture's
 * vertical coordinates reversed.
 */
package com.bralevo.ngm.uicore.graphic;

import playn.core.gl.SurfaceImageGL;

public class G2DRootSurface extends G2DRoot {

    @Override
    protected G2D createGraphics() {
        return createSurface(width(), height());
    }

    @Override
    public SurfaceImageGL getImage() {
        return (SurfaceImageGL) super.getImage();
    }

    @Override
    public void paint() {
        paintToGL(true);
    }
}
