package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Rectangle shape of the emitter that provides the inheritance of AbstractVolumetricView for rect shape.
 *
 */
public class RectangleVolumetricView extends AbstractVolumetricView {

    // size fields
    private static final float DEFAULT_WIDTH = 150, DEFAULT_HEIGHT = 150;

    /**
     * Each call will default to {@link #RectangleVolumetricView(float, float, float, float)}
     * using the default values for {@code posX} and {@code posY}.
     */
    public RectangleVolumetricView() {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Each call will default to {@link #RectangleVolumetricView(float, float, float, float)}
     * using the default values for {@code posX} and {@code posY} and set only
     * {@code width} and {@code height}.
     * @param width related the rectangle width
     * @param height related the rectangle height
     */
    public RectangleVolumetricView(float width, float height) {
        this(0, 0, width, height);
    }

    /**
     * Setup the Rectangle Volumetric View.
     * @param posX  the x coordinate of the rectangle
     * @param posY  the y coordinate of the rectangle
     * @param width related the rectangle width
     * @param height related the rectangle height
     */
    public RectangleVolumetricView(float posX, float posY, float width, float height) {
        getPos().set(posX, posY);
        getSize().set(width, height);
    }

    /**
     * Overriding the {@link AbstractVolumetricView#getPoint()} to get a random Point
     * on the border of the rectangle.
     * Using {@link MathUtils#random(int)} and points list
     * @return IPoint2D Start point for emitter.
     */
    @Override
    protected IPoint2D getPoint() {
        // Requires prepare to have run; otherwise the list is empty and the upper bound passed is
        // -1.
        RectPoint point = points.get(MathUtils.random(points.size() - 1));
        setAngle(point.getAngle());
        return point;
    }

    private List<RectPoint> points = new ArrayList<>();

    /**
     * Preparing points for emitter for each cell on the border of the rectangle
     * using the current size.
     * Distribute the points across the entire rectangular length.
     * Center of the axes is in the center of the rectangle
     */
    @Override
    public void prepare() {
        // Size is truncated to whole pixels, and the edges use integer halving, so a 151-wide
        // rectangle spans -75 to 75.
        int width = (int) getSize().x(), height = (int) getSize().y();
        int leftEdge = - width / 2, rightEdge = width / 2, topEdge = - height / 2 , bottomEdge = height / 2;
        // Each edge loop is half-open, so a W x H rectangle yields 2W + 2H points, 600 for the
        // 150x150 default; corners are shared only at one end.
        for (int i = leftEdge; i < rightEdge; i++) {
            // add point on top edge
            points.add(new RectPoint(i, bottomEdge));
            // add point on bottom edge
            points.add(new RectPoint(i, topEdge));
        }
        // Side edges add points at x = rightEdge and x = leftEdge; the loop stops before
        // bottomEdge, which the top and bottom loop already covers.
        for (int i = topEdge; i < bottomEdge; i++) {
            // add point on right edge
            points.add(new RectPoint(rightEdge, i));
            // add point on left edge
            points.add(new RectPoint(leftEdge, i));
        }
    }

    class RectPoint extends Point {

        RectPoint(float x, float y) {
            super(x, y);
            // Calc the angle with current coordinates
            calcAngleByXY(x, y);
        }

        /**
         * Calculates angle for the Particles spraying on
         * border of the current particular rectangle.
         * Method of the calculation swaps sign for the param {@code y}
         * and returns the angel in degrees using the trigonometry.
         * The tangent of the angle is equal to ration called y axis to x axis
         * (opposite side to adjacent side) in a right angle triangle.
         * @param x axis of the rectangle border current point
         * @param y axis of the rectangle border current point
         */
        void calcAngleByXY(float x, float y) {
            // 57.295776 converts radians to degrees; y is negated so upward points get positive
            // angles, for example (0, -75) gives 90.
            setAngle(MathUtils.atan2(-y, x) * 57.295776f);
        }
    }

    /**
     * Resets the calculation properties, that provides to default values
     * and clears the points list.
     */
    @Override
    public void reset() {
        super.reset();
        // Size is restored so that a later prepare builds the default 150x150 border.
        getSize().set(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        points.clear();
    }

    @Override
    public boolean hasAngle() {
        return true;
    }
}
