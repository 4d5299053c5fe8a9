/*
 * Placeholder Image that is ready at once, measures 1 by 1 at scale one and owns no texture or
 * pixel data. Most operations do nothing or return this same image, while flipDir, toGLImage and
 * toPattern return null, so callers must cope with null from those three. Region and Video apply
 * the same behavior to the sub-image and video-image interfaces.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.media.VideoImage;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.Scale;
import playn.core.util.Callback;

public class EmptyImage implements Image {

    @Override public boolean isReady() {
        return true;
    }

    @Override public float width() {
        return 1;
    }

    @Override public float height() {
        return 1;
    }

    @Override public FlipDir flipDir() {
        return null;
    }

    @Override public boolean isSubimage() {
        return false;
    }

    @Override public boolean repeatX() {
        return false;
    }

    @Override public boolean repeatY() {
        return false;
    }

    @Override public int ensureTexture() {
        return 0;
    }

    @Override public AbstractImageGL toGLImage() {
        return null;
    }

    @Override public void setMipmapped(boolean mipmapped) {}

    @Override public void clearTexture() {}

    @Override public Scale scale() {
        return Scale.ONE;
    }

    @Override public int getVersion() {
        return 0;
    }

    @Override public void addCallback(Callback<? super Image> callback) {}

    @Override public void clearCallbacks() {}

    @Override public Pattern toPattern() {
        return null;
    }

    @Override
    public Region subImage(float x, float y, float width, float height) {
        // The requested bounds are ignored; the region always wraps this image, reports itself as
        // 1 by 1 and sits at offset 0,0.
        return new Region(this);
    }

    @Override public void setRepeat(boolean repeatX, boolean repeatY) {}

    @Override public Image transform(BitmapTransformer bitmapTransformer) {
        return this;
    }

    /**
     * Writes nothing, so data keeps whatever the caller already had in it.
     */
    @Override public void getRgb(int startX, int startY, int width, int height, int[] data, int offset, int stride) {}

    public static class Region extends EmptyImage implements Image.Region {
        private Image parent;

        public Region(Image parent) {
            this.parent = parent;
        }

        @Override
        public Image parent() {
            return parent;
        }

        @Override
        public void setBounds(float x, float y, float width, float height) {

        }

        @Override
        public float x() {
            return 0;
        }

        @Override
        public float y() {
            return 0;
        }
    }

    public static class Video extends EmptyImage implements VideoImage {
    }


}
