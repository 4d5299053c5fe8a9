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
    playn.core.Surface translate(float p0, float p1);
    playn.core.Surface scale(float p0, float p1);
    playn.core.Surface rotate(float p0);
    playn.core.Surface transform(float p0, float p1, float p2, float p3, float p4, float p5);
    playn.core.Surface setTransform(float p0, float p1, float p2, float p3, float p4, float p5);
    playn.core.Surface setAlpha(float p0);
    playn.core.Surface setTint(int p0);
    playn.core.Surface setFillColor(int p0);
    playn.core.Surface setFillPattern(playn.core.Pattern p0);
    playn.core.Surface setShader(playn.core.gl.GLShader p0);
    playn.core.Surface clear();
    playn.core.Surface drawImage(playn.core.Image p0, float p1, float p2);
    playn.core.Surface drawImage(playn.core.Image p0, float p1, float p2, float p3, float p4);
    playn.core.Surface drawImage(playn.core.Image p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8);
    playn.core.Surface drawImageCentered(playn.core.Image p0, float p1, float p2);
    playn.core.Surface drawLine(float p0, float p1, float p2, float p3, float p4);
    playn.core.Surface drawLayer(playn.core.Layer p0);
    playn.core.Surface fillRect(float p0, float p1, float p2, float p3);
    playn.core.Surface fillTriangles(float[] p0, int[] p1);
    playn.core.Surface fillTriangles(float[] p0, int p1, int p2, int[] p3, int p4, int p5, int p6);
    playn.core.Surface fillTriangles(float[] p0, float[] p1, int[] p2);
    playn.core.Surface fillTriangles(float[] p0, float[] p1, int p2, int p3, int[] p4, int p5, int p6, int p7);

    int getTint();

    playn.core.gl.GLShader getShader();

    /** Sends the drawing queued so far to GL. */
    Surface flush();

    Surface setBlendFunc(int src, int dst);

    Surface clearRect(float x, float y, float width, float height);
}
