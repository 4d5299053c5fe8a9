/*
 * Draws a slice image revealed clockwise from twelve o'clock, in proportion to a progress value
 * clamped to a min..max range. setProgress clamps the value and stores it in a float property.
 * Each invalidation of that property recomputes a sweep angle of fraction × 2π. paint then clips
 * to a polygon that runs from the centre, through the rectangle's corners, to where the angle's
 * ray leaves the bounds. At a full sweep the whole slice is drawn without a clip.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.GeometryUtils;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.properties.FloatProperty;

public class CircularProgressBar extends Region {

    /**
     * Sweep in radians, from 0 to 2π; it is written only by updateAngle.
     */
    private double angle;
    private Slice slice;

    private float min;
    /**
     * With these defaults the range is 0..1, so progress is a plain fraction until config or
     * setupLimits changes it.
     */
    private float max = 1;

    private final FloatProperty progress = new FloatProperty() {
        @Override
        protected void invalidate() {
            // The angle follows every change of the property, including values set straight
            // through progressProperty, which skip limit and so are not clamped.
            super.invalidate();
            updateAngle();
        }
    };

    public CircularProgressBar() {
        setSnapToPixel(false);
        getRenderer().setCacheBranch();
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.isValue("min")) {
            setMin(config.getFloat("min", 0f));
        }
        if (config.isValue("max")) {
            setMax(config.getFloat("max", 100f));
        }
        if (config.contains("slice")) {
            slice = Resources.slice(config.getString("slice", ""));
        }
    }

    protected float getMin() {
        return min;
    }

    protected void setMin(float min) {
        this.min = min;
    }

    protected float getMax() {
        return max;
    }

    protected void setMax(float max) {
        this.max = max;
    }

    public FloatProperty progressProperty() {
        return progress;
    }

    public float getProgress() {
        return progress.getValue();
    }

    public void setProgress(float progress) {
        this.progress.setValue(limit(progress));
        invalidateCache();
    }

    public void setupLimits(float min, float max) {
        // Keeps the same fraction across a range change: progress 5 in 0..10 is 0.5, and new
        // limits 0..100 turn it into 50. Equal or reversed limits throw, since the fraction would
        // divide by zero or invert.
        if (min < max) {
            float pct = getProgressPct();
            setMin(min);
            setMax(max);
            setProgressPct(pct);
        } else {
            throw new IllegalArgumentException();
        }
    }

    protected float limit(float progress) {
        if (progress > getMax()) {
            progress = getMax();
        } else if (progress < getMin()) {
            progress = getMin();
        }
        return progress;
    }

    protected float getProgressPct() {
        // Example: progress 30 with min 20 and max 60 gives (30 - 20) / 40 = 0.25.
        return (getProgress() - getMin()) / (getMax() - getMin());
    }

    protected void setProgressPct(float value) {
        setProgress(getMin() + (getMax() - getMin()) * value);
    }

    private void updateAngle() {
        angle = getProgressPct() * Math.PI * 2;
        invalidateCache();
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        return getLayoutBounds();
    }

    @Override
    public void paint(G2D graphics) {
        super.paint(graphics);
        // Only a fraction of exactly 1, which is progress at max, yields exactly 2π. In that case
        // the slice is drawn whole and no clip path is built.
        if (angle == 2 * Math.PI) {
            if (slice != null) {
                graphics.drawSlice(slice, width(), height());
            }
            return;
        }
        double a = angle - Math.PI / 2;
        float w = width();
        float h = height();
        float cx = w / 2, cy = h / 2;
        // Half the diagonal is at most about 0.707 of the longer side, so a radius of 0.75 of it
        // always puts the ray's end outside the rectangle, and an edge crossing exists for every
        // angle.
        float r = Math.max(w, h) * 0.75f;
        float ex = cx + r * (float) Math.cos(a);
        float ey = cy + r * (float) Math.sin(a);

        float[] intersection = new float[4];
        GeometryUtils.intersectRectangle(cx, cy, ex, ey, 0, 0, w, h, intersection);

        double arc13, arc24;
        if (w == h) {
            arc13 = Math.PI / 2;
            arc24 = Math.PI / 2;
        } else {
            // arc13 is the angle seen from the centre across a vertical side of height h, and
            // arc24 across a horizontal side. For w=4 and h=3, arc13 = 2·asin(3/5) ≈ 1.287 and
            // arc24 ≈ 1.855.
            arc13 = 2 * Math.asin(h / Math.sqrt(w * w + h * h));
            arc24 = Math.PI - arc13;
        }

        Path path = new Path();
        path.moveTo(cx, cy);
        path.lineTo(cx, 0);

        // Each stop is the sweep at which the ray reaches the next corner. The top-right corner
        // comes at arc24/2, and each later corner after one more side's arc. Every corner already
        // passed is added to the path.
        double stop = arc24 / 2;
        if (angle >= stop) {
            path.lineTo(w, 0);

            stop += arc13;
            if (angle >= stop) {
                path.lineTo(w, h);

                stop += arc24;
                if (angle >= stop) {
                    path.lineTo(0, h);

                    stop += arc13;
                    if (angle >= stop) {
                        path.lineTo(0, 0);
                    }
                }
            }
        }

        // Ending at the ray's exit point closes a wedge-shaped polygon that covers exactly the
        // swept part of the bounds.
        path.lineTo(intersection[0], intersection[1]);

        graphics.clipStart(path);
        if (slice != null) {
            graphics.drawSlice(slice, width(), height());
        }
        graphics.clipEnd();
    }

}
