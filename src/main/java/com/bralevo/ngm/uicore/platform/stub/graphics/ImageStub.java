/*
 * Image with no pixels: it reports zero size, scale ONE, no repeat and not ready, and it ignores
 * setters such as setRepeat and setMipmapped. addCallback runs the callback at once with this
 * image. subImage yields a new Region of the same empty kind, and transform returns the image
 * itself.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.common.FlipDir;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.Scale;
import playn.core.util.Callback;

public class ImageStub implements Image {

    /**
     * Inner, not static, so a Region can only be built through an ImageStub instance; it inherits
     * the zero size and stays at 0,0 whatever bounds are set.
     */
    public class Region extends ImageStub implements Image.Region {

        @Override
        public Image parent() {
            // Asking a region for its parent always throws.
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void setBounds(float x, float y, float width, float height) {

        }

        @Override
        public float x() {
            return 0f;
        }

        @Override
        public float y() {
            return 0f;
        }
    }


    @Override
    public Scale scale() {
        return Scale.ONE;
    }

    @Override
    public void addCallback(Callback<? super Image> callback) {
        // The callback succeeds immediately on the caller's thread, even though isReady() reports
        // false; onFailure is never called.
        callback.onSuccess(this);
    }

    @Override
    public Region subImage(float x, float y, float width, float height) {
        // The requested bounds are ignored; each call makes a new Region with zero size at 0,0.
        return new Region();
    }

    @Override
    public Pattern toPattern() {
        // Each call returns a new Pattern that repeats in neither direction, matching repeatX and
        // repeatY below.
        return new Pattern() {

                @Override
                public boolean repeatX() {
                    return false;
                }

                @Override
                public boolean repeatY() {
                    return false;
                }
            };
    }

    @Override
    public void clearCallbacks() {}

    @Override
    public void clearTexture() {}

    @Override
    public int ensureTexture() {
        return 0;
    }

    @Override
    public FlipDir flipDir() {
        return null;
    }

    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] data, int offset, int stride) {}

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public float height() {
        return 0.0f;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public boolean repeatX() {
        return false;
    }

    @Override
    public boolean repeatY() {
        return false;
    }

    @Override
    public void setMipmapped(boolean mipmapped) {}

    @Override
    public void setRepeat(boolean repeatX, boolean repeatY) {}

    @Override
    public AbstractImageGL toGLImage() {
        return null;
    }

    @Override
    public Image transform(BitmapTransformer transformer) {
        // The transformer is never applied; the same image comes back.
        return this;
    }

    @Override
    public float width() {
        return 0.0f;
    }
}
