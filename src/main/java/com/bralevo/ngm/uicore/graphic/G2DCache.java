/*
 * Declares a disposable, resizable cache that exposes a G2D context, an image and its size.
 */
package com.bralevo.ngm.uicore.graphic;

import playn.core.Image;

public interface G2DCache {

    public G2D ctx();

    public Image getImage();

    public void dispose();

    public int width();

    public int height();

    public G2DCache resize(int width, int height);
}
