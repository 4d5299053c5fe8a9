/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import com.bralevo.ngm.uicore.graphic.text.TextManager;

import playn.core.gl.GL20Context;

/** The display: its size and scale, the GL context, layers, images and gradients; text goes through the engine's text manager. */
public interface Graphics {

    int width();

    int height();

    int screenWidth();

    int screenHeight();

    float scaleFactor();

    GroupLayer rootLayer();

    GL20Context ctx();

    TextManager getTextManager();

    GroupLayer createGroupLayer();

    GroupLayer.Clipped createGroupLayer(float width, float height);

    ImmediateLayer.Clipped createImmediateLayer(int width, int height, ImmediateLayer.Renderer renderer);

    ImmediateLayer createImmediateLayer(ImmediateLayer.Renderer renderer);

    ImageLayer createImageLayer();

    ImageLayer createImageLayer(Image image);

    CanvasImage createImage(float width, float height);

    SurfaceImage createSurface(float width, float height);

    Gradient createLinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions);

    Gradient createRadialGradient(float x, float y, float r, int[] colors, float[] positions);
}
