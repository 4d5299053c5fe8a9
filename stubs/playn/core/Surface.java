/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** Draws on a GL surface image; the fork adds its tint and shader getters, blend functions, clearing and flushing. */
public interface Surface {
    float width();
    float height();
    playn.core.Surface save();
    playn.core.Surface restore();
    playn.core.Surface translate(float x, float y);
    playn.core.Surface scale(float sx, float sy);
    playn.core.Surface rotate(float angle);
    playn.core.Surface transform(float m00, float m01, float m10, float m11, float tx, float ty);
    playn.core.Surface setTransform(float m00, float m01, float m10, float m11, float tx, float ty);
    playn.core.Surface setAlpha(float alpha);
    playn.core.Surface setTint(int tint);
    playn.core.Surface setFillColor(int color);
    playn.core.Surface setFillPattern(playn.core.Pattern pattern);
    playn.core.Surface setShader(playn.core.gl.GLShader shader);
    playn.core.Surface clear();
    playn.core.Surface drawImage(playn.core.Image image, float x, float y);
    playn.core.Surface drawImage(playn.core.Image image, float x, float y, float dw, float dh);
    playn.core.Surface drawImage(playn.core.Image image, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh);
    playn.core.Surface drawImageCentered(playn.core.Image image, float x, float y);
    playn.core.Surface drawLine(float x0, float y0, float x1, float y1, float width);
    playn.core.Surface drawLayer(playn.core.Layer layer);
    playn.core.Surface fillRect(float x, float y, float width, float height);
    playn.core.Surface fillTriangles(float[] xys, int[] indices);
    playn.core.Surface fillTriangles(float[] xys, int xysOffset, int xysLen, int[] indices, int indicesOffset, int indicesLen, int indexBase);
    playn.core.Surface fillTriangles(float[] xys, float[] sxys, int[] indices);
    playn.core.Surface fillTriangles(float[] xys, float[] sxys, int xysOffset, int xysLen, int[] indices, int indicesOffset, int indicesLen, int indexBase);

    int getTint();

    playn.core.gl.GLShader getShader();

    /** Sends the drawing queued so far to GL. */
    Surface flush();

    Surface setBlendFunc(int src, int dst);

    Surface clearRect(float x, float y, float width, float height);
}
