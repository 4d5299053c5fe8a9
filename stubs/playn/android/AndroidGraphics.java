/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): the graphics of its Android platform, written from
 * the engine's callers (G2DRootSurface, which AndroidGameClientDelegate puts in place, and its G2DRoot), no PlayN
 * source. It shadows the stock class of the same name. The fork's graphics draw through the device's GL ES 2.0;
 * headless they are the engine's GraphicsStub (a GL context over GL20Stub, no layers) with the fork's surface images
 * and canvas images, which draw nothing.
 */
package playn.android;

import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsStub;

import playn.core.CanvasImage;
import playn.core.Platform;
import playn.core.SurfaceImage;
import playn.core.gl.SurfaceImageGL;

public class AndroidGraphics extends GraphicsStub {

    public AndroidGraphics(Platform platform) {
        super(platform);
    }

    @Override
    public CanvasImage createImage(float width, float height) {
        return new AndroidCanvasImage(width, height);
    }

    @Override
    public SurfaceImage createSurface(float width, float height) {
        return new SurfaceImageGL(ctx(), width, height);
    }
}
