/*
 * Graphics for a platform with no display. It owns a TextManagerStub and a GLContextStub at scale
 * 1, creates both in the constructor, and returns them unchanged from getTextManager and ctx.
 * Every layer, image and surface factory throws UnsupportedOperationException. Gradients come back
 * as empty Gradient objects, and all screen and view sizes are 0 with a scale factor of 1.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.graphic.text.TextManager;

import playn.core.CanvasImage;
import playn.core.Gradient;
import playn.core.Graphics;
import playn.core.GroupLayer;
import playn.core.Image;
import playn.core.ImageLayer;
import playn.core.ImmediateLayer;
import playn.core.Platform;
import playn.core.SurfaceImage;
import playn.core.gl.GL20Context;

public class GraphicsStub implements Graphics {

    /**
     * Both fields are set once per instance and never replaced, so repeated getTextManager and ctx
     * calls return the same objects.
     */
    private TextManager textManager;
    private GL20Context context;



    public GraphicsStub(Platform platform) {
        textManager = new TextManagerStub();

        // The context's scale of 1f matches what scaleFactor() reports below.
        context = new GLContextStub(platform, 1f);
    }



    @Override
    public GroupLayer rootLayer() {
        // Code that needs a layer tree, canvas or surface fails here at the first call instead of
        // getting a value; every factory down to createSurface does the same.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public GL20Context ctx() {
        return context;
    }

    @Override
    public GroupLayer createGroupLayer() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public GroupLayer.Clipped createGroupLayer(float width, float height) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImmediateLayer.Clipped createImmediateLayer(int width, int height, ImmediateLayer.Renderer renderer) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImmediateLayer createImmediateLayer(ImmediateLayer.Renderer renderer) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImageLayer createImageLayer() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImageLayer createImageLayer(Image image) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public CanvasImage createImage(float width, float height) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public SurfaceImage createSurface(float width, float height) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Gradient createLinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions) {
        // The colors and positions are ignored; each call returns a new empty anonymous Gradient,
        // and createRadialGradient below does the same.
        return new Gradient() {};
    }

    @Override
    public Gradient createRadialGradient(float x, float y, float radius, int[] colors, float[] positions) {
        return new Gradient() {};
    }

    @Override
    public TextManager getTextManager() {
        return textManager;
    }

    @Override
    public int height() {
        // width, height, screenWidth and screenHeight all report 0 whatever platform was passed to
        // the constructor.
        return 0;
    }

    @Override
    public float scaleFactor() {
        return 1;
    }

    @Override
    public int screenHeight() {
        return 0;
    }

    @Override
    public int screenWidth() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }

}
