/*
 * A dial control that turns an image to one of a fixed list of stop angles and reports the chosen
 * stop as an index or a mapped integer value. Stop angles are given in degrees and kept in
 * radians. Dragging a finger above the pivot turns the wheel, and each stop it comes near becomes
 * the current index. On release the wheel snaps to that index's angle. The image is drawn rotated
 * about the pivot into one cached off-screen canvas the size of the viewport. That canvas is
 * redrawn only after the angle changes. Angles must be set before an index is chosen, since
 * setIndex checks the index against them.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playn.core.Image;

public class WheelSelector extends Control {

    /**
     * Fifteen degrees in radians, used twice: as the distance within which a stop captures the
     * index while dragging, and as how far the wheel may overshoot the first or last stop.
     */
    public static final float STEP = (float) Math.toRadians(15);

    private List<Float> angles = new ArrayList<Float>();
    private List<Integer> values = new ArrayList<Integer>();
    private Slice slice = null;

    private IntegerProperty index = new IntegerProperty(0);
    /**
     * Every change of the angle drops the cached image, so the next paint redraws the rotation.
     */
    private FloatProperty angle = new FloatProperty(0f) {
        @Override
        protected void invalidate() {
            super.invalidate();
            requestRender();
        }
    };

    private BooleanProperty drag = new BooleanProperty(false);

    /**
     * Rotation centre in viewport coordinates, which are the slice's own pixels, not widget
     * pixels.
     */
    private final IPoint2D pivot = new Point2D(0, 0);
    Bounds viewport;

    private Ellipse maskShape = new Ellipse();
    /**
     * Captured at touch start; each move is measured against these, not against the previous move.
     */
    private float startFingerAngle;
    private float startWheelAngle;

    public WheelSelector() {
        setClipped(true);
        setHitMask(new HitMask(maskShape));
    }

    public WheelSelector(Slice slice, float[] angles) {
        this(slice, angles, null);
    }

    public WheelSelector(Slice slice, float[] angles, Integer[] values) {
        this();
        this.slice = slice;
        setAngles(angles);
        if (values != null) {
            this.values.addAll(Arrays.asList(values));
        }
        // Starts at the middle stop, e.g. 5 angles give index 2; an empty array makes setIndex
        // throw.
        setIndex(angles.length / 2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // The slice must be set before the viewport default below, which reads its size.
        setSlice(Resources.slice(data.getString("slice")));
        setAngles(JMM.floatArray(data.get("angles")));
        if (data.isArray("values")) {
            JMM.intCollection(data.get("values"), values);
        }
        if (data.contains("pivot")) {
            JMM.point2D(data.get("pivot"), pivot);
        }
        if (data.contains("viewport")) {
            setViewport(new Bounds(data.get("viewport")));
        } else {
            // Work with slice default
            setViewport(new Bounds(0, 0, slice.width(), slice.height()));
        }
        // The default index is the middle stop, chosen only after the angles above are loaded.
        setIndex(data.getInt("index", angles.size() / 2));
    }

    public void setAngles(float[] angles) {
        this.angles.clear();
        for (float a : angles) {
            this.angles.add((float) Math.toRadians(a));
        }
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    public void setIndex(int index) {
        if (index < 0 || index >= angles.size()) {
            throw new IllegalArgumentException("Index is out of bounds, try to set: " + index + ", angles count: " + angles.size());
        }
        // The index is stored before the angle, so listeners on the index see the new stop first.
        indexProperty().setValue(index);
        setAngle(angles.get(index));
    }

    protected void setAngle(float angle) {
        this.angle.setValue(angle);
    }

    protected float getAngle() {
        return angle.getValue();
    }

    /**
     * With no values the index itself is the value; with values [10, 20, 30] and index 1 it
     * returns 20.
     */
    public int getValue() {
        if (values.isEmpty()) {
            return getIndex();
        } else if (getIndex() >= values.size()) {
            throw new ArrayIndexOutOfBoundsException("There is not value for angle index " + index);
        }
        return values.get(getIndex());
    }

    // Pivot converted from viewport to local widget coordinates
    private IPoint2D orig() {
        // Scales the pivot from viewport size to widget size, e.g. a viewport 200 wide on a
        // 100-wide widget gives kx = 2, so pivot x 80 becomes 40.
        float kx = getViewport().width() / width();
        float ky = getViewport().height() / height();
        float x = pivot.x() / kx;
        float y = pivot.y() / ky;
        return new Point2D(x, y);
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        if (!hitTest(event)) {
            return;
        }
        IPoint2D p = sceneToLocal(event.point());
        startWheelAngle = getAngle();
        IPoint2D o = orig();
        // The finger's angle from the vertical through the pivot, as atan of horizontal over
        // vertical offset.
        startFingerAngle = (float) Math.atan((o.x() - p.x()) / (o.y() - p.y()));
        drag.setValue(true);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        if (!drag.getValue()) {
            return;
        }
        IPoint2D p = sceneToLocal(event.point());
        IPoint2D o = orig();
        float height = o.y() - p.y();
        // A finger level with or below the pivot is ignored, which avoids dividing by zero and the
        // sign flip of atan.
        if (height <= 0) {
            return;
        }
        float fingerAngle = (float) Math.atan((o.x() - p.x()) / (o.y() - p.y()));
        // The wheel turns by the change in finger angle, in the opposite sense.
        float nextWheelAngle = startWheelAngle + (startFingerAngle - fingerAngle);

        // Clamps one step past the ends, e.g. stops at -30 and 30 degrees allow -45 to 45; the
        // index is not updated in either clamped case.
        if (nextWheelAngle < angles.get(0) - STEP) {
            nextWheelAngle = angles.get(0) - STEP;
        } else if (nextWheelAngle > angles.get(angles.size() - 1) + STEP) {
            nextWheelAngle = angles.get(angles.size() - 1) + STEP;
        } else {
            // Every stop within one step sets the index, so when two qualify the later one in the
            // list wins.
            for (int i = 0; i < angles.size(); i++) {
                if (Math.abs(nextWheelAngle - angles.get(i)) <= STEP) {
                    setIndex(i);
                }
            }
        }

        // Runs after setIndex so the wheel follows the finger instead of jumping to the stop.
        setAngle(nextWheelAngle);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        if (!drag.getValue()) {
            return;
        }
        // Snaps back to the exact angle of the last captured stop.
        setAngle(angles.get(getIndex()));
        drag.setValue(false);
    }

    private G2D img;
    Image rendered;

    /**
     * A single canvas is created once and resized afterwards rather than reallocated.
     */
    G2D getCache(int width, int height) {
        width = MathUtils.round(width);
        height = MathUtils.round(height);
        if (img == null) {
            return img = G2D.createCache(width, height);
        } else {
            return img.resize(width, height);
        }
    }

    void requestRender() {
        rendered = null;
    }

    boolean isNeedRender() {
        return rendered == null;
    }

    /**
     * A missing slice gives an empty image, and otherwise the cached image is reused until an
     * angle change clears it.
     */
    protected Image render() {
        if (slice == null) {
            return G2D.emptyImage();
        }
        if (!isNeedRender()) {
            return rendered;
        }

        Bounds v = getViewport();
        int width = (int) v.width();
        int height = (int) v.height();
        G2D cache = getCache(width, height);
        cache.clear();

        G2DState state = cache.save();

        float ox = pivot.x();
        float oy = pivot.y();
        // Moves the pivot to its place inside the viewport, rotates, then shifts back so the slice
        // drawn at the origin turns about the pivot; a pivot (100, 150) with viewport min (0, 50)
        // sits at (100, 100) in the cache.
        state.transform().
                translate(ox - v.minX(), oy - v.minY()).
                rotate(getAngle()).
                translate(-ox, -oy);

        cache.drawImage(slice.getImage(), 0, 0, slice.width(), slice.height());
        cache.restore();
        rendered = cache.getImage();
        return rendered;
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        Image image = render();
        // The viewport-sized image is stretched to the widget, which is why orig divides the pivot
        // by the scale.
        g.drawImage(image, 0, 0, width(), height());
    }

    @Override
    protected void onResize() {
        super.onResize();
        // The ellipse is twice the widget's height, so its centre lies on the bottom edge and only
        // its upper half falls inside the widget, giving a half-disc hit area.
        maskShape.setFrame(0, 0, width(), height() * 2);
    }

    public int getIndex() {
        return indexProperty().getValue().intValue();
    }

    public List<Integer> getValues() {
        return values;
    }

    public Property<Number> indexProperty() {
        return index;
    }

    public Bounds getViewport() {
        return viewport;
    }

    public void setViewport(Bounds viewport) {
        this.viewport = viewport;
    }

    @Override
    public Float getAspectRatio() {
        Bounds v = getViewport();
        return v.width() / v.height();
    }

    @Override
    protected float computePrefWidth(float hint) {
        Bounds v = getViewport();
        // A hint of -1 asks for the natural size, the viewport's size; other hints use the
        // inherited rule.
        if (hint == -1) {
            return v.width();
        } else {
            return super.computePrefWidth(hint);
        }
    }

    @Override
    protected float computePrefHeight(float hint) {
        Bounds v = getViewport();
        if (hint == -1) {
            return v.height();
        } else {
            return super.computePrefHeight(hint);
        }
    }

    public BooleanProperty getDragProperty() {
        return drag;
    }
}
