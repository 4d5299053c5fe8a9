/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import playn.core.Image;
import playn.core.Layer;
import playn.core.Pattern;
import playn.core.Surface;
import playn.core.Tint;

/**
 * The surface of a GL surface image, which the fork draws through the GL context's shaders into the image's texture.
 * Headless it draws nothing: it keeps its size, tint and shader, and every drawing call is accepted and ignored.
 */
public class SurfaceGL implements Surface {

    private final float width;
    private final float height;
    private int tint = Tint.NOOP_TINT;
    private GLShader shader;

    public SurfaceGL(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float width() { return width; }

    @Override
    public float height() { return height; }

    /**
     * Here save and restore keep no transform stack, and translate, scale, rotate, transform and
     * setTransform change nothing. PlayN's SurfaceGL, by contrast, keeps a stack of transforms
     * that its drawing calls use.
     */
    @Override
    public Surface save() { return this; }

    @Override
    public Surface restore() { return this; }

    @Override
    public Surface translate(float x, float y) { return this; }

    @Override
    public Surface scale(float sx, float sy) { return this; }

    @Override
    public Surface rotate(float angle) { return this; }

    @Override
    public Surface transform(float m00, float m01, float m10, float m11, float tx, float ty) { return this; }

    @Override
    public Surface setTransform(float m00, float m01, float m10, float m11, float tx, float ty) { return this; }

    @Override
    public Surface setAlpha(float alpha) { return this; }

    @Override
    public Surface setTint(int tint) {
        this.tint = tint;
        return this;
    }

    @Override
    public int getTint() { return tint; }

    @Override
    public Surface setShader(GLShader shader) {
        this.shader = shader;
        return this;
    }

    @Override
    public GLShader getShader() { return shader; }

    @Override
    public Surface setFillColor(int color) { return this; }

    @Override
    public Surface setFillPattern(Pattern pattern) { return this; }

    @Override
    public Surface clear() { return this; }

    @Override
    public Surface clearRect(float x, float y, float width, float height) { return this; }

    @Override
    public Surface drawImage(Image image, float x, float y) { return this; }

    @Override
    public Surface drawImage(Image image, float x, float y, float dw, float dh) { return this; }

    @Override
    public Surface drawImage(Image image, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) { return this; }

    @Override
    public Surface drawImageCentered(Image image, float x, float y) { return this; }

    @Override
    public Surface drawLine(float x0, float y0, float x1, float y1, float width) { return this; }

    @Override
    public Surface drawLayer(Layer layer) { return this; }

    @Override
    public Surface fillRect(float x, float y, float width, float height) { return this; }

    @Override
    public Surface fillTriangles(float[] xys, int[] indices) { return this; }

    @Override
    public Surface fillTriangles(float[] xys, int xysOffset, int xysLen, int[] indices, int indicesOffset, int indicesLen, int indexBase) { return this; }

    @Override
    public Surface fillTriangles(float[] xys, float[] sxys, int[] indices) { return this; }

    @Override
    public Surface fillTriangles(float[] xys, float[] sxys, int xysOffset, int xysLen, int[] indices, int indicesOffset, int indicesLen, int indexBase) { return this; }

    @Override
    public Surface flush() { return this; }

    @Override
    public Surface setBlendFunc(int src, int dst) { return this; }
}
