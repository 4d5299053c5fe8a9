/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.SurfaceImage;
import playn.core.util.Callback;

/**
 * An image drawn into through its surface: the fork keeps it in a GL texture, drawn as an image through the context's
 * quad shader. Headless its surface draws nothing, and its texture is whatever the GL context gives.
 */
public class SurfaceImageGL extends AbstractImageGL<Object> implements SurfaceImage {

    private final SurfaceGL surface;
    private int tex;

    public SurfaceImageGL(GLContext ctx, float width, float height) {
        super(ctx);
        surface = new SurfaceGL(width, height);
    }

    @Override
    public SurfaceGL surface() {
        return surface;
    }

    @Override
    public void destroy() {
        clearTexture();
    }

    @Override
    public float width() {
        return surface.width();
    }

    @Override
    public float height() {
        return surface.height();
    }

    @Override
    public Scale scale() {
        // The scale is always Scale.ONE here. PlayN's SurfaceImageGL uses the scale it was created
        // with.
        return Scale.ONE;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void addCallback(Callback<? super Image> callback) {
        callback.onSuccess(this);
    }

    @Override
    public int ensureTexture() {
        if (tex == 0) {
            tex = ctx().createTexture((int) width(), (int) height(), repeatX, repeatY, mipmapped);
        }
        return tex;
    }

    @Override
    public void clearTexture() {
        if (tex != 0) {
            ctx().destroyTexture(tex);
            tex = 0;
        }
    }

    @Override
    public void draw(Object canvas, float x, float y, float width, float height) {
        throw new UnsupportedOperationException("A GL surface image is drawn through GL, not on a canvas");
    }

    @Override
    public void draw(Object canvas, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        throw new UnsupportedOperationException("A GL surface image is drawn through GL, not on a canvas");
    }

    @Override
    protected Pattern toSubPattern(AbstractImageGL<?> root, boolean repeatX, boolean repeatY, float x, float y,
                                   float width, float height) {
        // This pattern keeps only the two repeat flags and ignores the root image and the region's
        // x, y, width and height. PlayN's GL pattern, by contrast, fills with that region of the
        // image.
        return new Pattern() {
            @Override
            public boolean repeatX() {
                return repeatX;
            }

            @Override
            public boolean repeatY() {
                return repeatY;
            }
        };
    }

    @Override
    public PixelBuffer getPixels(int x, int y, int width, int height) {
        throw new UnsupportedOperationException("The pixels of a GL image stay on the device");
    }

    @Override
    public void setPixels(PixelBuffer pixels, int x, int y) {
        throw new UnsupportedOperationException("The pixels of a GL image stay on the device");
    }

    @Override
    public void filterPixels(PixelFilter filter, int x, int y, int width, int height) {
        throw new UnsupportedOperationException("The pixels of a GL image stay on the device");
    }
}
