/*
 * Root drawing target for the whole screen. The drawing, state and clipping calls go to ctx, a
 * graphics built by the subclass's createGraphics at the size PlayN.graphics() reports. ctx is
 * created on first use and then resized, together with any existing backstage, whenever the screen
 * size changes, which is why resize here does nothing. The canvas and surface subclasses paint
 * through paintToGL. It clears the bound framebuffer and draws the backstage texture, then the ctx
 * texture, as screen-sized quads. The class also builds the two patterns given to G2DSurface
 * instances and offers helpers that make images from a color or a pixel table.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.project.Flag;

import playn.core.Canvas;
import playn.core.CanvasImage;
import playn.core.Graphics;
import playn.core.Image;
import playn.core.Pattern;
import playn.core.PlayN;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.WritableImage;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;

public abstract class G2DRoot extends G2D {

    /**
     * Second layer, drawn under ctx by paintToGL. It is created only through backstage() and, once
     * it exists, is resized along with ctx.
     */
    private G2D backstage;
    private G2D ctx;

    /**
     * Patterns handed to every G2DSurface, built once by initPatterns on the first
     * createG2DSurface.
     */
    private Pattern pCircle, pRect;

    /**
     * Created on the first call at whatever size createBackstage gives it; later resizing happens
     * only in ctx().
     */
    public final G2D backstage() {
        if (backstage == null) {
            backstage = createBackstage();
        }
        return backstage;
    }

    protected final G2D getBackstage() {
        return backstage;
    }

    /**
     * The int overload builds its image and then goes through this method, so an override covers
     * both.
     */
    public G2DCanvas createG2DCanvas(CanvasImage canvas) {
        return new G2DCanvas(canvas);
    }

    public final G2DCanvas createG2DCanvas(int width, int height) {
        return createG2DCanvas(createCanvasImage(width, height));
    }

    public G2DSurface createG2DSurface(SurfaceImage surface) {
        // initPatterns sets both fields, so testing pRect alone is enough.
        if (pRect == null) {
            initPatterns();
        }
        return new G2DSurface(surface, pRect, pCircle);
    }

    public final G2DSurface createG2DSurface(int width, int height) {
        return createG2DSurface(createSurfaceImage(width, height));
    }

    /**
     * By default the backstage is a second graphics made by createGraphics, of the same kind as
     * ctx.
     */
    protected G2D createBackstage() {
        return createGraphics();
    }

    protected G2D ctx() {
        // The first call creates ctx at the screen size. Later calls resize ctx, and an existing
        // backstage, whenever the size from PlayN.graphics() changes. With G2D_STACKED active, the
        // created graphics is wrapped once in G2DStacked.
        if (ctx == null) {
            ctx = createGraphics();
            if (Flag.G2D_STACKED.isActive()) {
                ctx = new G2DStacked(ctx);
            }
        } else {
            final int width = width();
            final int height = height();
            if (ctx.width() != width || ctx.height() != height) {
                ctx.resize(width, height);
                if (backstage != null) {
                    backstage.resize(width, height);
                }
            }
        }
        return ctx;
    }

    protected abstract G2D createGraphics();

    @Override
    public WritableImage getImage() {
        // This is the image of ctx(), so reading it may first create or resize ctx.
        return ctx().getImage();
    }

    @Override
    public int width() {
        return PlayN.graphics().width();
    }

    @Override
    public int height() {
        return PlayN.graphics().height();
    }

    /**
     * The arguments are ignored: the size always follows the screen, and ctx() applies it on its
     * next use.
     */
    @Override
    public G2D resize(int width, int height) {
        return this;
    }

    public void paint() {
    }

    protected void paintToGL(boolean yReversed) {

        // yReversed swaps the vertical texture coordinates. With false, the top of the quad
        // samples v=0 and the bottom v=1; with true, the top samples v=1.
        final float y0 = yReversed ? 1 : 0;
        final float y1 = yReversed ? 0 : 1;

        final int width = width();
        final int height = height();
        final GL20Context glc = getGLContext();

        final Transform2D transform = glc.rootTransform();

        final GLShader shader = glc.quadShader(null);

        // The framebuffer is bound and cleared first so that both layers draw onto an emptied
        // target.
        glc.bindFramebuffer();
        glc.clear(true, true, false);

        // getBackstage does not create a backstage, so one is drawn only after backstage() has
        // been called. It goes first so the ctx image lands on top of it.
        G2D b = getBackstage();
        if (b != null) {
            final int texture = b.getImage().ensureTexture();
            // Only a positive texture id is drawn; with any other value this layer is skipped.
            if (texture > 0) {
                // -1: no tint
                shader.prepareTexture(texture, -1).addQuad(transform, 0, 0, width, height, 0, y0, 1, y1);
            }
        }

        final int texture = getImage().ensureTexture();
        if (texture > 0) {
            shader.prepareTexture(texture, -1).addQuad(transform, 0, 0, width, height, 0, y0, 1, y1);
        }

        // Flushing the GL state sends the queued quads.
        glc.state().flush();
    }

    @Override
    public void dispose() {
        ctx().dispose();
        if (backstage != null) {
            backstage.dispose();
        }
        super.dispose();
    }

    @Override
    //delegates
    public boolean hasCanvas() {
        // This and each call below go to ctx(), which may first create or resize it.
        return ctx().hasCanvas();
    }

    @Override
    public Canvas getCanvas() {
        return ctx().getCanvas();
    }

    @Override
    public G2DCanvas toG2DCanvas() {
        return ctx().toG2DCanvas();
    }

    @Override
    public boolean hasSurface() {
        return ctx().hasSurface();
    }

    @Override
    public Surface getSurface() {
        return ctx().getSurface();
    }

    @Override
    public G2DSurface toG2DSurface() {
        return ctx().toG2DSurface();
    }

    @Override
    protected void onStart() {
        ctx().start();
    }

    @Override
    protected void onFinish() {
        ctx().finish();
    }

    @Override
    public G2DState getState() {
        return ctx().getState();
    }

    @Override
    public G2DState save() {
        return ctx().save();
    }

    @Override
    public G2DState restore() {
        return ctx().restore();
    }

    @Override
    public void clear() {
        ctx().clear();
    }

    @Override
    public void clearRect(float x, float y, float w, float h) {
        ctx().clearRect(x, y, w, h);
    }

    @Override
    public void clipStart(float x, float y, float width, float height) {
        ctx().clipStart(x, y, width, height);
    }

    @Override
    public void clipStart(Shape shape) {
        ctx().clipStart(shape);
    }

    @Override
    public void clipEnd() {
        ctx().clipEnd();
    }

    @Override
    public void draw(DrawTask task) {
        ctx().draw(task);
    }

    @Override
    public void drawImage(Image image, float x, float y, float width, float height) {
        ctx().drawImage(image, x, y, width, height);
    }

    @Override
    public void drawImage(Image image, float x, float y, float width, float height, float sx, float sy, float sw, float sh) {
        ctx().drawImage(image, x, y, width, height, sx, sy, sw, sh);
    }

    @Override
    public void fillText(SystemTextLine textLine, float destX, float destY) {
        ctx().fillText(textLine, destX, destY);
    }

    @Override
    public void strokeText(SystemTextLine textLine, float destX, float destY) {
        ctx().strokeText(textLine, destX, destY);
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        ctx().drawLine(x0, y0, x1, y1);
    }

    @Override
    public void strokeShape(Shape shape) {
        ctx().strokeShape(shape);
    }

    @Override
    public void fillShape(Shape shape) {
        ctx().fillShape(shape);
    }

    @Override
    public void strokeRect(float x, float y, float width, float height) {
        ctx().strokeRect(x, y, width, height);
    }

    @Override
    public void fillRect(float x, float y, float width, float height) {
        ctx().fillRect(x, y, width, height);
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        ctx().strokeCircle(x, y, radius);
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        ctx().fillCircle(x, y, radius);
    }

    @Override
    public String toString() {
        return super.toString() + " [" + ctx() + ']';
    }

    /**
     * pCircle is built from the 16 by 16 table below, and pRect from a 1 by 1 image filled with
     * 0xFFFFFFFF.
     */
    protected void initPatterns() {
        Image texture = createImage(16, 16, new int[]{
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x0DFFFFFF, 0x79FFFFFF, 0x9FFFFFFF, 0x9FFFFFFF, 0x79FFFFFF, 0x0DFFFFFF, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x99FFFFFF, 0xEEFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xEEFFFFFF, 0x99FFFFFF, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0xBCFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xBCFFFFFF, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x9CFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x9CFFFFFF, 0x00000000, 0x00000000,
                0x00000000, 0x0DFFFFFF, 0xEEFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xEEFFFFFF, 0x0DFFFFFF, 0x00000000,
                0x00000000, 0x79FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x79FFFFFF, 0x00000000,
                0x00000000, 0x9FFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x9FFFFFFF, 0x00000000,
                0x00000000, 0x9FFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x9FFFFFFF, 0x00000000,
                0x00000000, 0x79FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x79FFFFFF, 0x00000000,
                0x00000000, 0x0DFFFFFF, 0xEEFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xEEFFFFFF, 0x0DFFFFFF, 0x00000000,
                0x00000000, 0x00000000, 0x9CFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x9CFFFFFF, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0xBCFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xBCFFFFFF, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x99FFFFFF, 0xEEFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xEEFFFFFF, 0x99FFFFFF, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x0DFFFFFF, 0x79FFFFFF, 0x9FFFFFFF, 0x9FFFFFFF, 0x79FFFFFF, 0x0DFFFFFF, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000
        });
        pCircle = texture.toPattern();

        texture = fillImage(1, 1, 0xFFFFFFFF);
        pRect = texture.toPattern();
    }

    /**
     * Fills the whole image with one color and returns image.snapshot() of the result.
     */
    protected static Image fillImage(int width, int height, int fillColor) {
        Graphics g = PlayN.graphics();
        CanvasImage image = g.createImage(width, height);
        Canvas c = image.canvas();
        c.setFillColor(fillColor);
        c.fillRect(0, 0, width, height);
        return image.snapshot();
    }

    protected static Image createImage(int width, int height, int[] pixels) {
        Graphics g = PlayN.graphics();
        CanvasImage image = g.createImage(width, height);
        Canvas c = image.canvas();
        int i = 0;
        // Pixels are read column by column, index i = x * height + y, so in the 16 by 16 table the
        // pixel at x=2, y=3 is entry 35. The array needs at least width * height entries.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                c.setFillColor(pixels[i]);
                c.setStrokeColor(pixels[i]);
                c.setStrokeWidth(1f);
                c.drawPoint(x, y);
                i++;
            }
        }
        return image.snapshot();
    }
}
