/*
 * Wraps a PlayN CanvasImage as a G2D target and forwards the drawing calls to its Canvas. A
 * drawing call first runs prepare, which pushes the current G2D state through applyState. It then
 * draws, and most calls then run flush, which does nothing in this class. lastState records the
 * settings the canvas currently holds, and only applyState, setImage and clipEnd change it. Each
 * clipStart pushes a copy of it onto clipStates and needs a matching clipEnd, taken in reverse
 * order. Replacing the image through resize clears the old texture and pushes the tracked state
 * onto the new canvas.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.utils.tracking.Stats;

import java.util.ArrayDeque;
import java.util.Arrays;

import playn.core.Canvas;
import playn.core.CanvasImage;
import playn.core.Image;

/**
 * Draws onto a CanvasImage. Canvas settings are pushed lazily: each draw compares the wanted state
 * with lastState and calls only the setters whose values differ (a present fill style is always
 * re-applied).
 */
public class G2DCanvas extends G2D implements G2DCache {

    /**
     * Canvas image that is drawn onto. setImage replaces it and clears the texture of the one it
     * replaces.
     */
    private CanvasImage buffer;

    /**
     * Buffer size in whole pixels, truncated by the int cast: an image 99.6 wide gives 99.
     */
    private int width, height;

    /**
     * The settings last pushed to the canvas, which applyState compares against. dispose releases
     * it and leaves it null.
     */
    protected G2DState lastState = G2DState.take(new Transform2D());

    /**
     * Copies of lastState taken at each clipStart, with the newest at the head. clipEnd polls the
     * head after canvas.restore().
     */
    private final ArrayDeque<G2DState> clipStates = new ArrayDeque<G2DState>();

    /**
     * The buffer must not be null, because setImage reads its size and canvas straight away.
     */
    protected G2DCanvas(CanvasImage buffer) {
        setImage(buffer);
    }

    @Override
    public G2DCanvas resize(int width, int height) {
        // A new image is made only when none exists or the size differs, so resizing to the
        // current size keeps the contents. In any other case the old contents go with the old
        // image.
        if (buffer == null || width() != width || height() != height) {
            setImage(createCanvasImage(width, height));
        }
        return this;
    }

    protected boolean hasImage() {
        return buffer != null;
    }

    protected void setImage(CanvasImage buffer) {
        CanvasImage prev = this.buffer;
        if (prev != null) {
            prev.clearTexture();
        }
        this.buffer = buffer;
        width = (int) buffer.width();
        height = (int) buffer.height();

        // thisState copies the tracked settings, and lastState is reset to IDENTITY. applyState
        // then treats every setting that differs from IDENTITY as changed, pushes it to the fresh
        // canvas and records thisState again. The copy is given back through release.
        G2DState thisState = G2DState.take(lastState);
        lastState.set(G2DState.IDENTITY);
        this.applyState(this.buffer.canvas(), thisState, this.buffer.width(), this.buffer.height());
        G2DState.release(thisState);
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    public Canvas canvas() {
        return getImage().canvas();
    }

    @Override
    public Canvas getCanvas() {
        return canvas();
    }

    @Override
    public void dispose() {
        // lastState is released and set to null, so no drawing call may follow dispose.
        G2DState.release(lastState);
        lastState = null;
        Image img = getImage();
        if (img != null)
            img.clearTexture();
        super.dispose();
    }

    @Override
    public CanvasImage getImage() {
        return buffer;
    }

    @Override
    protected void onStart() {
        clear(); // clear previous contents
    }

    @Override
    protected void onFinish() {
    }

    @Override
    public G2DCanvas toG2DCanvas() {
        return this;
    }

    /**
     * The width and height only size the fill style. Values are compared with != or ordinal, so a
     * setter runs only on a real change, except that a present fill style is re-applied each call.
     */
    protected Canvas applyState(Canvas canvas, G2DState state, float width, float height) {

        final G2DState lastState = this.lastState;

        if (lastState.getOpacity() != state.getOpacity())
            canvas.setAlpha(state.getOpacity());

        if (lastState.getComposite().ordinal() != state.getComposite().ordinal())
            canvas.setCompositeOperation(state.getComposite());

        boolean fillColorSet = false;
        if (lastState.getFillColor() != state.getFillColor()) {
            fillColorSet = true;
            canvas.setFillColor(state.getFillColor());
        }

        // When a style was set before and is now null, the canvas still holds that style's fill,
        // so the plain color is set again unless the branch above already did it. Example: style
        // S, then null, with the same color: the color test is false, so this branch calls
        // setFillColor.
        final FillStyle fillStyle = state.getFillStyle();
        if (lastState.getFillStyle() != fillStyle || fillStyle != null) {
            if (fillStyle != null) {
                fillStyle.applyTo(canvas, width, height);
            } else if (!fillColorSet) {
                canvas.setFillColor(state.getFillColor());
            }
        }

        if (lastState.getStrokeColor() != state.getStrokeColor())
            canvas.setStrokeColor(state.getStrokeColor());

        if (lastState.getStrokeWidth() != state.getStrokeWidth())
            canvas.setStrokeWidth(state.getStrokeWidth());

        if (lastState.getLineCap().ordinal() != state.getLineCap().ordinal())
            canvas.setLineCap(state.getLineCap());

        if (lastState.getLineJoin().ordinal() != state.getLineJoin().ordinal())
            canvas.setLineJoin(state.getLineJoin());

        if (lastState.getMiterLimit() != state.getMiterLimit())
            canvas.setMiterLimit(state.getMiterLimit());

        if (!Arrays.equals(lastState.getDash(), state.getDash()))
            canvas.setLineDash(state.getDashOffset(), state.getDash());

        Transform2D transform = state.transform();
        if (!lastState.transform().equalsStrict(transform))
            canvas.setTransform(transform);

        // Recording the applied state here is what lets the next call skip the setters whose
        // values have not changed.
        lastState.set(state);

        return canvas;
    }

    //prepare canvas for drawing
    protected Canvas prepare() {
        return prepare(width(), height());
    }

    protected Canvas prepare(float width, float height) {
        return applyState(canvas(), getState(), width, height);
    }

    @Override
    public void clipStart(float x, float y, float width, float height) {
        // prepare runs before save so the saved canvas settings match lastState, whose copy is
        // pushed next. clipEnd relies on both describing the same settings.
        final Canvas canvas = prepare();
        canvas.save();
        clipStates.push(G2DState.take(lastState));
        canvas.clipRect(x, y, width, height);
    }

    @Override
    public void clipStart(Shape shape) {

        // Rectangles take the clipRect path. Any other shape is turned into a canvas path by
        // forCanvas and clipped with clip.
        if (shape instanceof Rectangle) {
            Rectangle rect = (Rectangle) shape;
            clipStart(rect.x(), rect.y(), rect.width(), rect.height());
        } else {
            Canvas canvas = prepare();
            canvas.save();
            clipStates.push(G2DState.take(lastState));
            canvas.clip(shape.forCanvas(canvas));
        }
    }

    @Override
    public void clipEnd() {
        final Canvas canvas = canvas();
        // restore() brings back all settings from the save, and lastState is reset to the state
        // recorded there. The transform is then set back to lastState so the canvas matches the
        // tracked state.
        canvas.restore();
        // With no matching clipStart the deque is empty, so poll returns null and only the
        // transform is set again.
        G2DState saved = clipStates.poll();
        if (saved != null) {
            lastState.set(saved);
            G2DState.release(saved);
        }
        canvas.setTransform(lastState.transform());
    }

    @Override
    public void drawImage(Image image, float x, float y, float width, float height) {
        // The destination is snapped before the needPaint test, so the test and the draw use the
        // same rectangle.
        x = snapPos(x);
        y = snapPos(y);
        width = snapSize(width);
        height = snapSize(height);

        if (!needPaint(image, x, y, width, height)) {
            return;
        }

        // isActive is read only once, so paintStart and paintStop stay paired even if tracking is
        // switched during the draw.
        final boolean stats = Stats.isActive();
        if (stats)
            Stats.paintStart(image);

        prepare().drawImage(image, x, y, width, height);
        flush();

        if (stats)
            Stats.paintStop(image);
    }

    @Override
    public void drawImage(Image image, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {

        dx = snapPos(dx);
        dy = snapPos(dy);
        dw = snapSize(dw);
        dh = snapSize(dh);

        // source rectangle is snapped only for the visibility check
        if (!needPaint(image, dx, dy, dw, dh, snapPos(sx), snapPos(sy), snapSize(sw), snapSize(sh))) {
            return;
        }

        final boolean stats = Stats.isActive();
        if (stats)
            Stats.paintStart(image);

        prepare().drawImage(image, dx, dy, dw, dh, sx, sy, sw, sh);
        flush();

        if (stats)
            Stats.paintStop(image);
    }

    @Override
    public void fillText(SystemTextLine textLine, float destX, float destY) {
        // The fill style is sized to the text line rather than to the canvas, so its extent
        // follows the text box.
        prepare(textLine.width(), textLine.height()).fillText(textLine, destX, destY);
        flush();
    }

    @Override
    public void strokeText(SystemTextLine textLine, float destX, float destY) {
        prepare().strokeText(textLine, destX, destY);
        flush();
    }

    @Override
    public void clear() {
        // No flush follows clear, unlike the other drawing calls.
        prepare().clear();
    }

    @Override
    public void clearRect(float x, float y, float w, float h) {
        prepare().clearRect(x, y, w, h);
        flush();
    }

    @Override
    public void strokeShape(Shape shape) {
        Canvas canvas = prepare();
        canvas.strokePath(shape.forCanvas(canvas));
        flush();
    }

    @Override
    public void fillShape(Shape shape) {
        Canvas canvas = prepare();
        canvas.fillPath(shape.forCanvas(canvas));
        flush();
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        if (!needPaintLine(x0, y0, x1, y1)) {
            return;
        }
        prepare().drawLine(x0, y0, x1, y1);
        flush();
    }

    @Override
    public void strokeRect(float x, float y, float width, float height) {
        if (!needPaint(x, y, width, height)) {
            return;
        }
        prepare().strokeRect(x, y, width, height);
        flush();
    }

    @Override
    public void fillRect(float x, float y, float width, float height) {
        if (!needPaint(x, y, width, height)) {
            return;
        }
        // Fills pass their own box to prepare to size the fill style. Strokes use prepare(), which
        // passes the canvas size.
        prepare(width, height).fillRect(x, y, width, height);
        flush();
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        // The circle's bounding box is tested: centre (10, 4) with radius 3 gives a box at (7, 1)
        // that is 6 by 6.
        if (!needPaint(x - radius, y - radius, 2 * radius, 2 * radius)) {
            return;
        }
        prepare().strokeCircle(x, y, radius);
        flush();
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        final float w = 2 * radius;
        final float h = 2 * radius;

        if (!needPaint(x - radius, y - radius, w, h)) {
            return;
        }
        // The fill style is sized to x + 2r by y + 2r: x=10, y=4 and radius 3 give 16 by 10.
        prepare(x + w, y + h).fillCircle(x, y, radius);
        flush();
    }

    @Override
    public G2D ctx() {
        return this;
    }

    @Override
    public boolean hasCanvas() {
        return true;
    }

    /**
     * Called after the drawing calls; it does nothing in this class.
     */
    protected void flush() {
    }
}
