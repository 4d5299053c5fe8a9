/*
 * Sprite that draws one of several image slices, listed in a "frames" array of its setup data,
 * scaled to the widget size with optional rotation and scaling. setup reads the shared border,
 * insets and frame size, then builds a Frame for each entry whose slice id exists in Resources. It
 * then reads rotate/pivotPos and xScale/yScale, and only after that hands src to Sprite.setup.
 * paint delegates to the current Frame. The Frame maps its inner area (size minus insets) onto the
 * widget and places the slice by its offset. It then applies rotation through the G2D transform
 * and scaling about the slice's center before drawing.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

public class AshSprite extends Sprite {

    /**
     * Repetition mode handed to drawImage for each frame; STRETCH unless changed.
     */
    protected Repetition.XY repeat = Repetition.XY.STRETCH;

    /**
     * Angle stored by setRotation; a value of 0 skips the rotation transform entirely.
     */
    protected float rotation = 0;

    protected Pos rotationPivotPos = Pos.TOP_LEFT;

    /**
     * Zero means no scaling on that axis, so setting only one scale leaves the other unscaled.
     */
    protected float xScale = 0;
    protected float yScale = 0;

    /**
     * List positions match the index returned by getCurrentFrame.
     */
    protected List<Frame> frames = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> src) {
        Insets border = new Insets(src.get("border"));
        Insets insets = new Insets(src.get("insets"));
        // A single frame size, border and inset set is shared by every frame built below.
        IPoint2D frameSize = JMM.point2D(src.get("frame.size"));

        if (src.contains("frames")) {
            setupFrames(src.get("frames"), frameSize, border, insets);
        }

        if (src.contains("rotate")) {
            // TOP_LEFT is passed to Pos.parse as its fallback pivot.
            setRotation(UnitValue.parse(src.getString("rotate")), Pos.parse(src.getString("pivotPos"), Pos.TOP_LEFT));
        }

        if (src.contains("xScale")) {
            // Only the numeric value of the parsed UnitValue is kept; its unit is not used.
            setXScale(UnitValue.parse(src.getString("xScale")).getValue());
        }

        if (src.contains("yScale")) {
            setYScale(UnitValue.parse(src.getString("yScale")).getValue());
        }

        // The base setup runs after the frames list is filled.
        super.setup(src);
    }

    private void setupFrames(JMNode node, IPoint2D frameSize, Insets border, Insets insets) {

        JMArray srcChild = JMHelper.asArray(node);

        JMObject<JMNode> frame;
        String slice;
        IPoint2D offset;

        for (int i = 0; i < srcChild.size(); i++) {

            frame = JMM.toObject(srcChild.get(i));
            slice = frame.getString("id");
            // Unknown slice ids are reported and skipped, so frame indices follow only valid
            // entries. Example: ids a, missing, b give frame 0 = a and frame 1 = b.
            if (!Resources.hasSlice(slice)) {
                error("[Ash Sprite] Undefined sliceId: " + slice, null);
            } else {
                // An entry without an offset is placed at (0,0).
                offset = JMM.point2D(frame.get("offset"),new Point2D(0,0));
                frames.add(createFrame(Resources.slice(slice), frameSize, offset, border, insets));
            }
        }

        // With no valid entry an error is reported and no current frame is set.
        if (frames.isEmpty()) {
            error("Slice list is empty", null);
            return;
        }

        setCurrentFrame(0);
    }

    @Override
    public Frame createFrame(Slice slice, IPoint2D size, IPoint2D offset, Insets border, Insets insets) {
        return new Frame(slice, size, offset, border, insets);
    }

    @Override
    public int getFramesCount() {
        return frames==null ? 0 : frames.size();
    }

    @Override
    public Float getAspectRatio() {
        int frIndex = getCurrentFrame();

        // A current frame of -1 falls back to frame 0; with an empty frames list, get(0) throws
        // IndexOutOfBoundsException.
        frIndex = frIndex != -1 ? frIndex : 0;

        return frames.get(frIndex).getAspectRatio();
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);

        if (getCurrentFrame() != -1) {
            // The frame is drawn over whatever the base paint produced, covering the widget from
            // its origin at full width and height.
            frames.get(getCurrentFrame()).paint(g, 0, 0, width(), height(), repeat);
        }
    }

    @Override
    public void setRotation(UnitValue angle, Pos pivotPos) {

        // The angle is resolved against a zero-radian reference in Unit.RAD; the resulting float
        // is what rotation stores.
        UnitValue named = new UnitValue(0f, Unit.RAD);

        float a = angle.value(named.getValue(), 1f, named.getUnit());

        setRotation(a, pivotPos);
    }

    @Override
    public void setRotation(Float angle, Pos pivotPos) {
        this.rotationPivotPos = pivotPos;
        this.rotation = angle;
    }

    @Override
    public void setXScale(float xScale) {
        this.xScale = xScale;
    }

    @Override
    public void setYScale(float yScale) {
        this.yScale = yScale;
    }

    protected class Frame extends Sprite.Frame {

        protected Slice slice;
        protected IPoint2D offset;

        public Frame(Slice slice, IPoint2D size, IPoint2D offset, Insets border, Insets insets) {
            this.slice = slice;
            this.offset = offset;
            setSize(size);
            setBorder(border);
            setInsets(insets);
        }

        @Override
        public void paint(G2D g, float x, float y, float w, float h, Repetition.XY repeat) {
            if (slice != null) {
                float sw, sh, sx, sy;
                // Scale factor is the widget size over the frame's inner size, multiplied by the
                // slice's pixel size. Example: frame width 100 with left and right insets 10 gives
                // inner 80; widget width 160 gives factor 2; slice width 40 gives sw 80.
                sw = w / (getSize().x() - getInsets().left() - getInsets().right());
                sh = h / (getSize().y() - getInsets().top() - getInsets().bottom());
                sw *= slice.size().x();
                sh *= slice.size().y();
                // The offset is measured from the inner area's left edge and scaled by the same
                // factor. Example: offset 30, left inset 10, factor 2 puts sx at x + 40.
                sx = x + (offset.x() - getInsets().left()) * (w / (getSize().x() - getInsets().left() - getInsets().right()));
                sy = y + (offset.y() - getInsets().top()) * (h / (getSize().y() - getInsets().top() - getInsets().bottom()));

                if (rotation != 0) {
                    // Rotation is set up from the unscaled slice box, before xScale and yScale
                    // adjust it.
                    rotateTransform(g, sw, sh, w, h, sx, sy);
                }

                if (xScale != 0 || yScale != 0) {
                    final float xs = xScale != 0 ? xScale : 1;
                    final float ys = yScale != 0 ? yScale : 1;
                    // Scaling keeps the slice's center fixed. Example: sw 80 with xs 0.5 moves sx
                    // by 40 - 20 = 20 and makes sw 40.
                    sx = sx + sw / 2 - xs * sw / 2;
                    sy = sy + sh / 2 - ys * sh / 2;
                    sw *= xs;
                    sh *= ys;
                }

                // The whole slice, from 0,0 to its full size, is the source rectangle.
                g.drawImage(slice.getImage(), sx, sy, sw, sh, getBorder(), Insets.EMPTY, repeat, 0, 0, slice.size().x(), slice.size().y());
            }
        }

        @Override
        public void rotateTransform(G2D g, float sw, float sh, float w, float h, float x, float y) {
            float left, right, top, bottom;
            // Each inset becomes its share of the drawn size: inset / (left + w + right) * sw, and
            // likewise vertically with h and sh. The pivot box therefore excludes the inset
            // strips.
            left = getInsets().left() / (getInsets().left() + w + getInsets().right()) * sw;
            right = getInsets().right() / (w + getInsets().left() + getInsets().right()) * sw;
            top = getInsets().top() / (getInsets().top() + h + getInsets().bottom()) * sh;
            bottom = getInsets().bottom() / (h + getInsets().top() + getInsets().bottom()) * sh;

            float pivotX = x + left;
            float pivotY = y + top;

            // LEFT keeps the pivot at the inner box's left edge, CENTER moves it to the middle and
            // RIGHT to the right edge; vertically, BASELINE is handled like BOTTOM.
            if (rotationPivotPos.getHpos() == HPos.CENTER) {
                pivotX += (sw - (left + right)) / 2;
            } else if (rotationPivotPos.getHpos() == HPos.RIGHT) {
                pivotX += sw - (left + right);
            }

            if (rotationPivotPos.getVpos() == VPos.CENTER) {
                pivotY += (sh - (top + bottom)) / 2;
            } else if (rotationPivotPos.getVpos() == VPos.BOTTOM || rotationPivotPos.getVpos() == VPos.BASELINE) {
                pivotY += sh - (top + bottom);
            }

            g.getTransform().rotateTo(rotation, pivotX, pivotY);
        }

    }


}
