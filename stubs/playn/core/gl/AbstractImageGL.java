/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Image;
import playn.core.Pattern;

/**
 * An image drawn from a GL texture through a shader. GC is the platform canvas it can also be
 * drawn onto. Sub-images are not made by this headless stand-in.
 */
public abstract class AbstractImageGL<GC> implements Image {

    protected final GLContext ctx;
    protected int refs;
    protected boolean repeatX;
    protected boolean repeatY;
    protected boolean mipmapped;

    protected AbstractImageGL(GLContext ctx) {
        this.ctx = ctx;
    }

    protected GL20Context ctx() {
        return (GL20Context) ctx;
    }

    public void reference() {
        refs++;
    }

    public void release() {
        if (--refs <= 0) {
            clearTexture();
        }
    }

    public abstract void draw(GC canvas, float x, float y, float width, float height);

    public abstract void draw(GC canvas, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh);

    /** Draws the texture (or, when given, the cached one) into the rectangle through the shader. */
    public void draw(GLShader shader, Transform2D transform, int tint, float x, float y, float width, float height) {
        drawImpl(shader, transform, ensureTexture(), tint, x, y, width, height, 0, 0, 1, 1);
    }

    protected void drawImpl(GLShader shader, Transform2D transform, int tex, int tint, float dx, float dy,
                            float width, float height, float sx, float sy, float sw, float sh) {
        ctx().quadShader(shader).prepareTexture(tex, tint)
                .addQuad(transform, dx, dy, dx + width, dy + height, sx, sy, sw, sh);
    }

    protected abstract Pattern toSubPattern(AbstractImageGL<?> root, boolean repeatX, boolean repeatY,
                                            float x, float y, float width, float height);

    @Override
    public boolean repeatX() {
        return repeatX;
    }

    @Override
    public boolean repeatY() {
        return repeatY;
    }

    @Override
    public void setRepeat(boolean repeatX, boolean repeatY) {
        this.repeatX = repeatX;
        this.repeatY = repeatY;
        clearTexture();
    }

    @Override
    public void setMipmapped(boolean mipmapped) {
        this.mipmapped = mipmapped;
    }

    @Override
    public Region subImage(float x, float y, float width, float height) {
        throw new UnsupportedOperationException("Sub-images are not made by the headless GL image");
    }

    @Override
    public Pattern toPattern() {
        return createPattern();
    }

    protected Pattern createPattern() {
        return toSubPattern(this, repeatX, repeatY, 0, 0, width(), height());
    }

    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize) {
        throw new UnsupportedOperationException("The pixels of a GL image stay on the device");
    }

    /**
     * Returns this same image and never uses the transformer. In PlayN, transform builds a new
     * image from the bitmap that the transformer returns.
     */
    @Override
    public Image transform(BitmapTransformer transformer) {
        return this;
    }

    @Override
    public FlipDir flipDir() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public void clearCallbacks() {
    }

    @Override
    public AbstractImageGL toGLImage() {
        return this;
    }
}
