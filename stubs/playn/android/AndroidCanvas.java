/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its canvas, public in the fork, written from the
 * engine's callers (G2DRoot's pattern images through AndroidGraphics, AndroidVideoImage), no PlayN source. It shadows
 * the stock class of the same name. The fork's canvas draws on an Android bitmap that its image then uploads to GL;
 * headless it keeps its size, and every drawing call is accepted and ignored.
 */
package playn.android;

import android.graphics.Bitmap;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DLineCap;
import com.bralevo.ngm.uicore.graphic.common.G2DLineJoin;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;

import playn.core.Canvas;
import playn.core.Gradient;
import playn.core.Image;
import playn.core.Path;
import playn.core.Pattern;

public class AndroidCanvas implements Canvas {

    private final float width;
    private final float height;

    public AndroidCanvas(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Draws the source rectangle of the bitmap into the destination rectangle. */
    public void draw(Bitmap bitmap, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {}

    @Override
    public float width() { return width; }

    @Override
    public float height() { return height; }

    @Override
    public Canvas clear() { return this; }

    @Override
    public Canvas clearRect(float x, float y, float width, float height) { return this; }

    @Override
    public Canvas clip(Path path) { return this; }

    @Override
    public Canvas clipRect(float x, float y, float width, float height) { return this; }

    /**
     * This stub throws, unlike PlayN's Android canvas, which returns a new path to build and draw.
     */
    @Override
    public Path createPath() { throw new UnsupportedOperationException("Paths need the fork's renderer"); }

    @Override
    public Canvas drawImage(Image image, float x, float y) { return this; }

    @Override
    public Canvas drawImageCentered(Image image, float x, float y) { return this; }

    @Override
    public Canvas drawImage(Image image, float x, float y, float w, float h) { return this; }

    @Override
    public Canvas drawImage(Image image, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) { return this; }

    @Override
    public Canvas drawLine(float x0, float y0, float x1, float y1) { return this; }

    @Override
    public Canvas drawPoint(float x, float y) { return this; }

    @Override
    public Canvas drawText(String text, float x, float y) { return this; }

    @Override
    public Canvas fillCircle(float x, float y, float radius) { return this; }

    @Override
    public Canvas fillPath(Path path) { return this; }

    @Override
    public Canvas fillRect(float x, float y, float width, float height) { return this; }

    @Override
    public Canvas fillRoundRect(float x, float y, float width, float height, float radius) { return this; }

    @Override
    public Canvas fillText(SystemTextLine line, float x, float y) { return this; }

    @Override
    public Canvas restore() { return this; }

    @Override
    public Canvas rotate(float radians) { return this; }

    @Override
    public Canvas save() { return this; }

    @Override
    public Canvas scale(float x, float y) { return this; }

    @Override
    public Canvas setAlpha(float alpha) { return this; }

    @Override
    public Canvas setCompositeOperation(G2DComposite composite) { return this; }

    @Override
    public Canvas setFillColor(int color) { return this; }

    @Override
    public Canvas setFillGradient(Gradient gradient) { return this; }

    @Override
    public Canvas setFillPattern(Pattern pattern) { return this; }

    @Override
    public Canvas setLineCap(G2DLineCap cap) { return this; }

    @Override
    public Canvas setLineJoin(G2DLineJoin join) { return this; }

    @Override
    public Canvas setMiterLimit(float miter) { return this; }

    @Override
    public Canvas setStrokeColor(int color) { return this; }

    @Override
    public Canvas setStrokeWidth(float strokeWidth) { return this; }

    @Override
    public Canvas strokeCircle(float x, float y, float radius) { return this; }

    @Override
    public Canvas strokePath(Path path) { return this; }

    @Override
    public Canvas strokeRect(float x, float y, float width, float height) { return this; }

    @Override
    public Canvas strokeRoundRect(float x, float y, float width, float height, float radius) { return this; }

    @Override
    public Canvas strokeText(SystemTextLine line, float x, float y) { return this; }

    @Override
    public Canvas transform(float m11, float m12, float m21, float m22, float dx, float dy) { return this; }

    @Override
    public Canvas translate(float x, float y) { return this; }

    @Override
    public Canvas setLineDash(float offset, float[] dash) { return this; }

    @Override
    public Canvas setTransform(Transform2D transform) { return this; }
}
