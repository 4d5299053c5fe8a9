/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** A 2D canvas; the fork takes the engine's composite, line cap and join, a dash, a transform, and text lines. */
public interface Canvas {
    playn.core.Canvas clear();
    playn.core.Canvas clearRect(float x, float y, float width, float height);
    playn.core.Canvas clip(playn.core.Path path);
    playn.core.Canvas clipRect(float x, float y, float width, float height);
    playn.core.Path createPath();
    playn.core.Canvas drawImage(playn.core.Image image, float x, float y);
    playn.core.Canvas drawImageCentered(playn.core.Image image, float x, float y);
    playn.core.Canvas drawImage(playn.core.Image image, float x, float y, float w, float h);
    playn.core.Canvas drawImage(playn.core.Image image, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh);
    playn.core.Canvas drawLine(float x0, float y0, float x1, float y1);
    playn.core.Canvas drawPoint(float x, float y);
    playn.core.Canvas drawText(java.lang.String text, float x, float y);
    playn.core.Canvas fillCircle(float x, float y, float radius);
    playn.core.Canvas fillPath(playn.core.Path path);
    playn.core.Canvas fillRect(float x, float y, float width, float height);
    playn.core.Canvas fillRoundRect(float x, float y, float width, float height, float radius);
    playn.core.Canvas fillText(com.bralevo.ngm.uicore.graphic.text.SystemTextLine line, float x, float y);
    float height();
    playn.core.Canvas restore();
    playn.core.Canvas rotate(float radians);
    playn.core.Canvas save();
    playn.core.Canvas scale(float x, float y);
    playn.core.Canvas setAlpha(float alpha);
    playn.core.Canvas setCompositeOperation(com.bralevo.ngm.uicore.graphic.common.G2DComposite composite);
    playn.core.Canvas setFillColor(int color);
    playn.core.Canvas setFillGradient(playn.core.Gradient gradient);
    playn.core.Canvas setFillPattern(playn.core.Pattern pattern);
    playn.core.Canvas setLineCap(com.bralevo.ngm.uicore.graphic.common.G2DLineCap cap);
    playn.core.Canvas setLineJoin(com.bralevo.ngm.uicore.graphic.common.G2DLineJoin join);
    playn.core.Canvas setMiterLimit(float miter);
    playn.core.Canvas setStrokeColor(int color);
    playn.core.Canvas setStrokeWidth(float strokeWidth);
    playn.core.Canvas strokeCircle(float x, float y, float radius);
    playn.core.Canvas strokePath(playn.core.Path path);
    playn.core.Canvas strokeRect(float x, float y, float width, float height);
    playn.core.Canvas strokeRoundRect(float x, float y, float width, float height, float radius);
    playn.core.Canvas strokeText(com.bralevo.ngm.uicore.graphic.text.SystemTextLine line, float x, float y);
    playn.core.Canvas transform(float m11, float m12, float m21, float m22, float dx, float dy);
    playn.core.Canvas translate(float x, float y);
    float width();

    /** Dashes for strokes: the lengths of dash and gap in turn, starting at the offset (null: solid). */
    playn.core.Canvas setLineDash(float offset, float[] dash);

    playn.core.Canvas setTransform(com.bralevo.ngm.uicore.common.Transform2D transform);
}
