/*
 * Root graphics backed by a canvas image at screen size; paint draws it to GL without reversing
 * the texture's vertical coordinates.
 */
package com.bralevo.ngm.uicore.graphic;

import playn.core.CanvasImage;

public class G2DRootCanvas extends G2DRoot {

    @Override
    protected G2D createGraphics() {
        return createG2DCanvas(width(), height());
    }

    @Override
    public CanvasImage getImage() {
        return (CanvasImage) super.getImage();
    }

    @Override
    public void paint() {
        paintToGL(false);
    }
}
