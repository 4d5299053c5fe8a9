/*
 * Contract through which DynamicWinlines fills a win line: the widget supplies its images, current
 * image index, triangle mesh data, mask rectangles, opacity and transformer.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.WidgetTransformer;

import java.util.List;

import playn.core.Image;

public interface IWinlineWidget {

    public Image.Region[] getAllSubImages();
    public Image.Region getSubImage();

    public int getCurrentImageIndex();

    public float[] getUv();
    public void setUv(float[] obj);

    /**
     * Holds one vertex position array per image, indexed by getCurrentImageIndex.
     */
    public float[][] getSxys();
    public void setSxys(float[][] _sxys);

    public int[] getIndices();
    public void setIndices(int[] _indices);

    List<Rectangle> getMaskRectangleList();

    float getOpacity();
    float height();
    public WidgetTransformer getTransformer();
}
