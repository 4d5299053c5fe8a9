/*
 * Animated-sprite implementation of IWinlineWidget. Each frame keeps its latest slice, and the
 * frame images and mesh arrays are handed to DynamicWinlines, which fills the line. createFrame
 * makes the inherited sprite build WinlineSpriteFrame instances, and the casts in getAllSubImages
 * and getSubImage depend on that. getCurrentImageIndex follows the animation frame, so it selects
 * which position array in sxys is used.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

public class DynamicWinlineSpriteWidget extends Sprite implements IWinlineWidget {

    private Image.Region[] images;
    private float[] uv;
    private float[][] sxys;
    private int[] indices;

    private List<Rectangle> maskRectangleList = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // re-apply the configured scale
        if (cfg.contains("transformer")) {
            // This runs only when the config has a transformer entry; otherwise the scale is left
            // untouched.
            getTransformer().setScale(getTransformer().getScaleX(), getTransformer().getScaleY());
        }
    }

    @Override
    public Image.Region[] getAllSubImages() {
        if (images == null) {
            // The array is built once on first call, so frames added later are not included; entry
            // i matches animation frame i.
            images = new Image.Region[frames.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = ((WinlineSpriteFrame) frames.get(i)).getCurrentImage();
            }
        }
        return images;
    }

    @Override
    public Image.Region getSubImage() {
        // This uses the same frame index as getCurrentImageIndex, which keeps the image and its
        // sxys entry in step.
        return ((WinlineSpriteFrame) frames.get(getCurrentFrame())).getCurrentImage();
    }

    @Override
    public int getCurrentImageIndex() {
        return getCurrentFrame();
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
    public int[] getIndices() {
        return indices;
    }

    @Override
    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    @Override
    public List<Rectangle> getMaskRectangleList() {
        return maskRectangleList;
    }

    @Override
    public Frame createFrame(Slice slice, IPoint2D size, IPoint2D padding, Insets offset, Insets insets) {
        return new WinlineSpriteFrame(slice, size, padding, offset, insets);
    }

    public class WinlineSpriteFrame extends Frame {

        /**
         * Holds the most recent slice, set by the constructor or by the last addSlice call.
         */
        protected Slice slice;

        public WinlineSpriteFrame(Slice slice, IPoint2D size, IPoint2D padding, Insets offset, Insets insets) {
            super(slice, size, padding, offset, insets);
            this.slice = slice;
        }

        @Override
        public void addSlice(Slice slice) {
            super.addSlice(slice);
            // Only the last added slice is kept, so getCurrentImage returns the newest one.
            this.slice = slice;
        }

        protected Image.Region getCurrentImage() {
            // The cast assumes the slice image is an Image.Region.
            return (Image.Region) slice.getImage();
        }

        @Override
        public void paint(G2D g, float pivot, float alignX, float alignY, float padding, Repetition.XY parts) {
            //ignored here
        }
    }
}
