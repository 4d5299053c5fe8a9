/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import com.bralevo.ngm.uicore.common.FlipDir;

import playn.core.gl.AbstractImageGL;
import playn.core.gl.Scale;
import playn.core.util.Callback;

/**
 * A bitmap. The fork adds: a version that grows with every change of its pixels, a flip
 * direction, whether it is a part of another image, dropping waiting callbacks, and its GL form.
 */
public interface Image {

    interface Region extends Image {
        float x();

        float y();

        void setBounds(float x, float y, float width, float height);

        Image parent();
    }

    interface BitmapTransformer {
    }

    float width();

    float height();

    Scale scale();

    boolean isReady();

    void addCallback(Callback<? super Image> callback);

    /** Drops the callbacks that still wait for this image. */
    void clearCallbacks();

    boolean repeatX();

    boolean repeatY();

    void setRepeat(boolean repeatX, boolean repeatY);

    Region subImage(float x, float y, float width, float height);

    Pattern toPattern();

    void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize);

    Image transform(BitmapTransformer transformer);

    void setMipmapped(boolean mipmapped);

    int ensureTexture();

    void clearTexture();

    /** How the image is mirrored when drawn, or null. */
    FlipDir flipDir();

    /** Grows whenever the pixels change. */
    int getVersion();

    boolean isSubimage();

    AbstractImageGL toGLImage();

    /** An image that hands every call on to the image getRealImage() answers at that moment. */
    abstract class Proxy implements Image {

        protected abstract Image getRealImage();

        @Override
        public float width() {
            return getRealImage().width();
        }

        @Override
        public float height() {
            return getRealImage().height();
        }

        @Override
        public Scale scale() {
            return getRealImage().scale();
        }

        @Override
        public boolean isReady() {
            return getRealImage().isReady();
        }

        @Override
        public void addCallback(Callback<? super Image> callback) {
            getRealImage().addCallback(callback);
        }

        @Override
        public void clearCallbacks() {
            getRealImage().clearCallbacks();
        }

        @Override
        public boolean repeatX() {
            return getRealImage().repeatX();
        }

        @Override
        public boolean repeatY() {
            return getRealImage().repeatY();
        }

        @Override
        public void setRepeat(boolean repeatX, boolean repeatY) {
            getRealImage().setRepeat(repeatX, repeatY);
        }

        @Override
        public Region subImage(float x, float y, float width, float height) {
            return getRealImage().subImage(x, y, width, height);
        }

        @Override
        public Pattern toPattern() {
            return getRealImage().toPattern();
        }

        @Override
        public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize) {
            getRealImage().getRgb(startX, startY, width, height, rgbArray, offset, scanSize);
        }

        @Override
        public Image transform(BitmapTransformer transformer) {
            return getRealImage().transform(transformer);
        }

        @Override
        public void setMipmapped(boolean mipmapped) {
            getRealImage().setMipmapped(mipmapped);
        }

        @Override
        public int ensureTexture() {
            return getRealImage().ensureTexture();
        }

        @Override
        public void clearTexture() {
            getRealImage().clearTexture();
        }

        @Override
        public FlipDir flipDir() {
            return getRealImage().flipDir();
        }

        @Override
        public int getVersion() {
            return getRealImage().getVersion();
        }

        @Override
        public boolean isSubimage() {
            return getRealImage().isSubimage();
        }

        @Override
        public AbstractImageGL toGLImage() {
            return getRealImage().toGLImage();
        }
    }
}
