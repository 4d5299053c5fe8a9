/*
 * Single-image implementation of IWinlineWidget: an image region that paints nothing itself but
 * exposes its image and triangle mesh data for DynamicWinlines to fill. The mesh arrays start null
 * and are stored exactly as their setters receive them. There is one image, and its index is
 * always 0.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.WidgetTransformer;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

public class DynamicWinlineImageWidget extends ImageRegion implements IWinlineWidget {
    private int[] indices;
    private float[] uv;
    private float[][] sxys;

    private Image.Region[] images;

    /**
     * DynamicWinlines clears these rectangles out of the drawn line; callers add to this live
     * list.
     */
    private List<Rectangle> maskRectangleList = new ArrayList<>();



    @Override
    public boolean startTweenAnimation() {
        return super.startTweenAnimation();
    }

    @Override
    public int[] getIndices() {
        return indices;
    }

    @Override
    public float[] getUv() {
        return uv;
    }

    @Override
    public void setUv(float[] uv) {
        this.uv = uv;
    }

    @Override
    public float[][] getSxys() {
        return sxys;
    }

    @Override
    public void setSxys(float[][] sxys) {
        this.sxys = sxys;
    }

    @Override
    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    @Override
    public Image.Region[] getAllSubImages() {
        if (images == null) {
            // The array is built once and cached, and it holds only the current sub-image, which
            // matches getCurrentImageIndex returning 0.
            images = new Image.Region[]{getSubImage()};
        }
        return images;
    }

    /**
     * The widget draws nothing here; its look comes from DynamicWinlines filling the mesh with its
     * image.
     */
    @Override
    public void paint(G2D g) {

    }

    @Override
    public Image.Region getSubImage() {
        // The cast assumes the slice image is an Image.Region; any other image type throws
        // ClassCastException.
        return (Image.Region) getSlice().getImage();
    }

    @Override
    public int getCurrentImageIndex() {
        return 0;
    }

    @Override
    public WidgetTransformer getTransformer() {
        return super.getTransformer();
    }

    @Override
    public List<Rectangle> getMaskRectangleList() {
        return maskRectangleList;
    }
}
