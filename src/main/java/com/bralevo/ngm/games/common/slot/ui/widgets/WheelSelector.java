/*
 * A control that draws a slice image rotated about a pivot and lets the user drag it to one of a
 * fixed list of angles. Angles arrive in degrees and are stored in radians, so setAngles must run
 * before setIndex, which checks its argument against that list. setIndex stores the index and
 * moves the angle property, and any change to that property clears the cached image so the next
 * paint redraws it. A drag runs in three steps: start records the finger's and the wheel's angles,
 * move rotates the wheel by the finger's angular change, and end snaps the wheel back to the
 * selected angle. getValue maps the index through an optional value list and falls back to the
 * index itself.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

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

/**
 * Class to show and select several wheel's angles.<br/>
 * Angle can be set with <code>WheelSelector.setAngles(float[] angles)</code> before added to a stage.<br/>
 * By default wheel_select state is at the middle of angle list.<br/>
 * Result wheel angle can be changed by dragging the wheel or program with
 * <code>WheelSelector.setIndex(wheel_state)</code>.<br/>
 * Use where you prefer:
 * <ul>
 * <li>To get current wheel state angle index: <code>WheelSelector.getIndex()</code></li>
 * <li>To get current wheel state value: <code>WheelSelector.getValue()</code></li>
 * <li>To get list of possible values: <code>WheelSelector.getValues()</code></li>
 * </ul>
 */
public class WheelSelector extends Control {

    /** Angular tolerance in radians, used for snapping to an angle and for overshoot beyond the first/last angle */
    public static final float STEP = (float) Math.toRadians(15);

    /** current value as angle index */
    private IntegerProperty index;

    /** source slice with source/background image to draw non-rotated image on. Will be scaled to size */
    private Slice slice;
    /** list of possible values */
    private List<Integer> values;
    /** wheel sector angles in radians */
    private List<Float> angles;
    /** rotation angle in radians property, need to redraw on change */
    private FloatProperty angle;


    /**
     * Rotation centre in slice coordinates, (0,0) unless setup reads one; render rotates around it
     * and orig maps it into control coordinates.
     */
    private IPoint2D pivot;
    /**
     * Off-screen surface reused across renders, created by the first getCache call and only
     * resized after that.
     */
    private G2D img;

    /** area to draw wheel */
    Bounds viewport;
    /**
     * Last rendered image; null means the next render must redraw, and requestRender sets it so.
     */
    Image rendered;

    /**
     * Angle of the finger around the pivot at drag start, taken as atan of horizontal over
     * vertical offset.
     */
    private float startFingerAngle;
    /**
     * Wheel angle at drag start, to which the finger's angular change is added while moving.
     */
    private float startWheelAngle;

    /**
     * Hit-mask ellipse; onResize frames it at full width and twice the height, so the control
     * covers the half of the ellipse above its centre line, and presses in the corners outside
     * that arc miss.
     */
    private Ellipse maskShape;
    /**
     * True from a press that hits the mask until the interaction ends; move and end do nothing
     * while it is false.
     */
    private BooleanProperty drag;

    public WheelSelector() {
        // Invalidating the angle clears the cached image, so angle changes from setIndex and from
        // dragging both lead to a redraw.
        this.angle = new FloatProperty(0f) {
            @Override
            protected void invalidate() {
                super.invalidate();
                requestRender();
            }
        };
        this.angles = new ArrayList<>();
        this.values = new ArrayList<>();

		// Starts at 0 even with no angles; the constructor and setup set the real index after the
		// angles.
		this.index = new IntegerProperty(0);
        this.pivot = new Point2D(0, 0); // left top corner

        this.maskShape = new Ellipse();
        this.drag = new BooleanProperty(false);
        setClipped(Boolean.TRUE);
        setHitMask(new HitMask(maskShape));
    }

    /**
     * Angles are in degrees, and with no value list getValue returns the index itself.
     */
    public WheelSelector(Slice slice, float[] angles) {
        this(slice, angles, null);
    }

    public WheelSelector(Slice slice, float[] angles, Integer[] values) {
        this();
        this.slice = slice;
        // With a slice, the viewport covers the whole slice.
        if (slice != null)
            setViewport(new Bounds(0, 0, slice.width(), slice.height()));
        setAngles(angles);
        // Values are appended to the list, not swapped in.
        if (values != null)
            this.values.addAll(Arrays.asList(values));
        // Starts at the middle angle, e.g. 5 angles give index 2; with no angles this is 0 and
        // setIndex throws IllegalArgumentException.
        setIndex(angles.length / 2);
    }

	@Override
	public void setup(JMObject<JMNode> obj) {
		super.setup(obj);
		// The slice is looked up by the name stored under "slice".
		setSlice(Resources.slice(obj.getString("slice")));
		setAngles(JMM.floatArray(obj.get("angles")));
		if (obj.isArray("values"))
			JMM.intCollection(obj.get("values"), values);
        if (obj.contains("pivot"))
            JMM.point2D(obj.get("pivot"), pivot);
        if (obj.contains("viewport"))
            setViewport(new Bounds(obj.get("viewport")));
        else
            setViewport(new Bounds(0, 0, slice.width(), slice.height()));
		// The default index is the middle one, e.g. 4 angles give 2.
		setIndex(obj.getInt("index", angles.size() / 2));
	}

    /**
     * Replaces the list with the given degrees converted to radians; the index and current angle
     * are not adjusted, so a setIndex call should follow.
     */
    public void setAngles(float[] angles) {
        this.angles.clear();
        for (float angle : angles)
            this.angles.add((float) Math.toRadians(angle));
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    /**
     * Stores the index first and then the matching angle, whose property change clears the cached
     * image.
     */
    public void setIndex(int value) {
        if (value < 0 || value >= angles.size())
            throw new IllegalArgumentException(
                    "Index is out of bounds, try to set: " + value + ", angles count: " + angles.size());
        indexProperty().setValue(value);
        // update angle if needed
        setAngle(this.angles.get(value));
    }

    protected void setAngle(float angle) {
        this.angle.setValue(angle);
    }

    protected float getAngle() {
        return this.angle.getValue();
    }

    /**
     * Maps the index through the value list, e.g. values [10, 20, 50] at index 1 give 20; with an
     * empty list the index is returned, and an index past the list's end throws.
     */
    public int getValue() {
        if (values.isEmpty())
            return getIndex();
        if (getIndex() >= values.size())
            throw new ArrayIndexOutOfBoundsException("There is not value for angle index " + index);
        return values.get(getIndex());
    }

    /**
     * Maps the pivot from viewport to control coordinates by subtracting the viewport origin and
     * dividing by the viewport-to-control scale, e.g. a 200-wide viewport at minX 0 drawn 100 wide
     * gives wScale 2, so pivot x 100 becomes 50.
     */
    private IPoint2D orig() {
        float wScale = getViewport().width() / width();
        float hScale = getViewport().height() / height();
        float ax = (pivot.x() - getViewport().minX()) / wScale;
        float ay = (pivot.y() - getViewport().minY()) / hScale;
        return new Point2D(ax, ay);
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // Only presses inside the ellipse mask start a drag.
        if (!hitTest(event))
            return;
        IPoint2D p = sceneToLocal(event.point());
        startWheelAngle = getAngle();
        IPoint2D a = orig();
        startFingerAngle = (float)Math.atan((a.x() - p.x()) / (a.y() - p.y()));
        this.drag.setValue(true);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        if (!this.drag.getValue())
            return;
        IPoint2D p = sceneToLocal(event.point());
        IPoint2D a = orig();
        float dy = a.y() - p.y();
        // Points at or below the pivot are ignored, so the finger angle stays within atan's range
        // of -pi/2 to pi/2 and dy is never zero.
        if (dy <= 0f)
            return;
        float fingerAngle = (float)Math.atan((a.x() - p.x()) / dy);
        // The wheel turns by the drop in finger angle, e.g. a finger angle going from 0.2 to 0.1
        // adds 0.1 rad to the start wheel angle.
        float alpha = startFingerAngle - fingerAngle;
        float value = startWheelAngle + alpha;
        // limit movement
        if (value < (this.angles.get(0) - STEP))
            value = this.angles.get(0) - STEP;
        else if (value > (this.angles.get(this.angles.size() - 1) + STEP))
            value = this.angles.get(this.angles.size() - 1) + STEP;
        else
        for (int i = 0; i < this.angles.size(); i++) {
            // Every angle within STEP of the wheel sets the index, so when two lie that close the
            // later one wins; while the wheel is clamped at either end this loop is skipped and
            // the index stays as it was.
            if (Math.abs(value - this.angles.get(i)) <= STEP) {
                setIndex(i);
            }
        }
        // While dragging, the wheel follows the finger and does not snap; it snaps only when the
        // interaction ends.
        setAngle(value);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        if (!this.drag.getValue())
            return;
        // Snaps the wheel to the angle of the index last chosen during the move.
        setAngle(this.angles.get(getIndex()));
        this.drag.setValue(false);
    }

    /**
     * Rounds the size, creates the surface on the first call and resizes it on later calls.
     */
    G2D getCache(int width, int height) {
        int w = MathUtils.round(width);
        int h = MathUtils.round(height);
		if (img == null)
			return img = G2D.createCache(w, h);
		return img.resize(w, h);
	}

    void requestRender() {
        rendered = null;
    }

    boolean isNeedRender() {
        return rendered == null;
    }

    /**
     * Without a slice, returns an empty image; otherwise returns the cached image until
     * requestRender clears it, then redraws the slice into a viewport-sized surface.
     */
    protected Image render() {
        if (slice == null)
            return G2D.emptyImage(); // there is nothing to render

        if (!isNeedRender())
            return rendered;

        Bounds bounds = getViewport();
        G2D image = getCache((int)bounds.width(), (int)bounds.height());
		image.clear();
		G2DState st = image.save();
		// Slice/Image anchor correction
        float dx = pivot.x();
        float dy = pivot.y();
        // The transforms apply right to left: the pivot is moved to the origin, rotated, then
        // moved to its spot in the viewport, so the slice turns about the pivot, e.g. pivot
        // (100,100) with viewport minX 50 and minY 0 ends at (50,100) in the image.
        st.transform().translate(dx - bounds.minX(), dy - bounds.minY()).rotate(getAngle()).translate(-dx, -dy);
		image.drawImage(slice.getImage(), 0f, 0f, slice.width(), slice.height());
        // Restores the saved state so this rotation does not carry into the next render.
        image.restore();
        return rendered = image.getImage();
	}

	@Override
	public void paint(G2D g) {
		super.paint(g);
		// The viewport-sized image is stretched over the control's full size.
		g.drawImage(render(), 0f, 0f, width(), height());
	}
    @Override
    protected void onResize() {
        super.onResize();
        // Twice the height, so the control's bottom edge lies on the ellipse's horizontal axis.
        maskShape.setFrame(0f, 0f, width(), height() * 2);
    }

    public int getIndex() {
        return indexProperty().getValue().intValue();
    }

    public List<Integer> getValues() {
        return this.values;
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
        Bounds rec = getViewport();
        // The aspect ratio follows the viewport, not the slice.
        return rec.width() / rec.height();
    }

    @Override
    protected float computePrefWidth(float forHeight) {
        Bounds rec = getViewport();
        // A value of -1 means no constraint, and then the viewport size is the preferred size; any
        // other value goes to the superclass.
        if (forHeight == -1)
            return rec.width();
        return super.computePrefWidth(forHeight);
    }

    @Override
    protected float computePrefHeight(float forWidth) {
        Bounds rec = getViewport();
        if (forWidth == -1)
            return rec.height();
        return super.computePrefHeight(forWidth);
    }

    public BooleanProperty getDragProperty() {
        return this.drag;
    }
}
