/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its canvas image, written from the engine's callers
 * (G2DRoot's pattern images through AndroidGraphics), no PlayN source. It shadows the stock class of the same name.
 * The fork's image is an Android bitmap drawn through its canvas and uploaded to GL; headless it is the engine's image
 * stub with a canvas that draws nothing.
 */
package playn.android;

import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;

import playn.core.CanvasImage;
import playn.core.Image;
import playn.core.PixelBuffer;
import playn.core.PixelFilter;

public class AndroidCanvasImage extends ImageStub implements CanvasImage {

    private final AndroidCanvas canvas;

    public AndroidCanvasImage(float width, float height) {
        canvas = new AndroidCanvas(width, height);
    }

    @Override
    public AndroidCanvas canvas() {
        return canvas;
    }

    /**
     * This stub returns the canvas image itself, unlike PlayN, whose snapshot is a separate image
     * that later drawing does not change.
     */
    @Override
    public Image snapshot() {
        return this;
    }

    @Override
    public float width() {
        return canvas.width();
    }

    @Override
    public float height() {
        return canvas.height();
    }

    @Override
    public void setRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize) {
    }

    @Override
    public PixelBuffer getPixels(int x, int y, int width, int height) {
        throw new UnsupportedOperationException("Pixels need the fork's renderer");
    }

    @Override
    public void setPixels(PixelBuffer pixels, int x, int y) {
        throw new UnsupportedOperationException("Pixels need the fork's renderer");
    }

    @Override
    public void filterPixels(PixelFilter filter, int x, int y, int width, int height) {
        throw new UnsupportedOperationException("Pixels need the fork's renderer");
    }
}
