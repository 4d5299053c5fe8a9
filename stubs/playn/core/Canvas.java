/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** A 2D canvas; the fork takes the engine's composite, line cap and join, a dash, a transform, and text lines. */
public interface Canvas {
    playn.core.Canvas clear();
    playn.core.Canvas clearRect(float p0, float p1, float p2, float p3);
    playn.core.Canvas clip(playn.core.Path p0);
    playn.core.Canvas clipRect(float p0, float p1, float p2, float p3);
    playn.core.Path createPath();
    playn.core.Canvas drawImage(playn.core.Image p0, float p1, float p2);
    playn.core.Canvas drawImageCentered(playn.core.Image p0, float p1, float p2);
    playn.core.Canvas drawImage(playn.core.Image p0, float p1, float p2, float p3, float p4);
    playn.core.Canvas drawImage(playn.core.Image p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8);
    playn.core.Canvas drawLine(float p0, float p1, float p2, float p3);
    playn.core.Canvas drawPoint(float p0, float p1);
    playn.core.Canvas drawText(java.lang.String p0, float p1, float p2);
    playn.core.Canvas fillCircle(float p0, float p1, float p2);
    playn.core.Canvas fillPath(playn.core.Path p0);
    playn.core.Canvas fillRect(float p0, float p1, float p2, float p3);
    playn.core.Canvas fillRoundRect(float p0, float p1, float p2, float p3, float p4);
    playn.core.Canvas fillText(com.bralevo.ngm.uicore.graphic.text.SystemTextLine p0, float p1, float p2);
    float height();
    playn.core.Canvas restore();
    playn.core.Canvas rotate(float p0);
    playn.core.Canvas save();
    playn.core.Canvas scale(float p0, float p1);
    playn.core.Canvas setAlpha(float p0);
    playn.core.Canvas setCompositeOperation(com.bralevo.ngm.uicore.graphic.common.G2DComposite p0);
    playn.core.Canvas setFillColor(int p0);
    playn.core.Canvas setFillGradient(playn.core.Gradient p0);
    playn.core.Canvas setFillPattern(playn.core.Pattern p0);
    playn.core.Canvas setLineCap(com.bralevo.ngm.uicore.graphic.common.G2DLineCap p0);
    playn.core.Canvas setLineJoin(com.bralevo.ngm.uicore.graphic.common.G2DLineJoin p0);
    playn.core.Canvas setMiterLimit(float p0);
    playn.core.Canvas setStrokeColor(int p0);
    playn.core.Canvas setStrokeWidth(float p0);
    playn.core.Canvas strokeCircle(float p0, float p1, float p2);
    playn.core.Canvas strokePath(playn.core.Path p0);
    playn.core.Canvas strokeRect(float p0, float p1, float p2, float p3);
    playn.core.Canvas strokeRoundRect(float p0, float p1, float p2, float p3, float p4);
    playn.core.Canvas strokeText(com.bralevo.ngm.uicore.graphic.text.SystemTextLine p0, float p1, float p2);
    playn.core.Canvas transform(float p0, float p1, float p2, float p3, float p4, float p5);
    playn.core.Canvas translate(float p0, float p1);
    float width();

    /** Dashes for strokes: the lengths of dash and gap in turn, starting at the offset (null: solid). */
    playn.core.Canvas setLineDash(float offset, float[] dash);

    playn.core.Canvas setTransform(com.bralevo.ngm.uicore.common.Transform2D transform);
}
