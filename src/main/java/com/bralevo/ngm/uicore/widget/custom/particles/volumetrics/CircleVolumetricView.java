package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the VolumetricView.
 * Circle class that controls the start
 * position of the emitter in the outside circle.
 */
public class CircleVolumetricView extends AbstractVolumetricView {

    // size fields
    private static final float DEFAULT_RADIUS = 150.f;

    private float innerRadius;

    private FloatProperty radius;
    private float _radius;

    // Construct using default radius
    public CircleVolumetricView() {
        this(0, 0, DEFAULT_RADIUS);
    }

    // Construct using radius
    public CircleVolumetricView(float radius) {
        this(0, 0, radius);
    }

    // Construct using radius and position
    public CircleVolumetricView(float posX, float posY, float radius) {
        this(posX, posY, radius, 0);
    }

    // Construct using radius, position and inner radius
    public CircleVolumetricView(float posX, float posY, float radius, float innerRadius) {
        getPos().set(posX, posY);
        // Sets the radius before prepare runs, because prepare reads it once per generated point.
        setRadius(radius);
        setInnerRadius(innerRadius);
    }

    // Setup view from config
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.RADIUS)) {
            setRadius(cfg.getFloat(CFG.RADIUS, DEFAULT_RADIUS));
        }
        if (cfg.contains(CFG.INNER_RADIUS)) {
            // The default is used only if the key exists but is unreadable, and it is the outer
            // radius default, not 0.
            setInnerRadius(cfg.getFloat(CFG.INNER_RADIUS, DEFAULT_RADIUS));
        }
    }

    // Get point for the start position.
    @Override
    public IPoint2D getPoint() {
        // Requires prepare to have been called; with an empty list the random index upper bound is
        // -1.
        Point point = points.get(MathUtils.random(points.size() - 1));
        setAngle(point.getAngle());
        return point;
    }

    private List<Point> points = new ArrayList<Point>();

    @Override
    public void prepare() {
        // 360 points, one per whole degree in [-180, 180); y is negated so positive angles point
        // up on screen.
        for (int angle = -180; angle < 180; angle++) {
            // Radius is read at prepare time, so changing it afterwards has no effect until points
            // are cleared and prepared again.
            float radius = getRadius();
            float x = MathUtils.cos(MathUtils.toRadians(angle)) * radius;
            float y = -MathUtils.sin(MathUtils.toRadians(angle)) * radius;
            // Each call appends; calling prepare twice without reset duplicates every point.
            points.add(new Point(x, y, angle));
        }
    }

    // Getters an setters of the fields, that uses in calculation of the start point.
    public FloatProperty radiusProperty() {
        if (radius == null) {
            // Writes through the property are mirrored into _radius, which the getter reads.
            radius = new FloatProperty(_radius) {
                @Override
                protected void invalidate() {
                    _radius = getValue();
                    super.invalidate();
                }
            };
        }
        return radius;
    }

    public float getRadius() {
        return _radius;
    }

    public void setRadius(float value) {
        if (radius == null) {
            _radius = value;
        } else {
            radius.setValue(value);
        }
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    // Resetting the object to default values.
    @Override
    public void reset() {
        super.reset();
        setRadius(DEFAULT_RADIUS);
        // Clears the points so the next prepare rebuilds them from the default radius instead of
        // appending to stale ones.
        points.clear();
    }

    @Override
    public boolean hasAngle() {
        return true;
    }

    // Configs for CircleView.
    interface CFG extends AbstractVolumetricView.CFG {
        String RADIUS = "radius";
        String INNER_RADIUS = "inner-radius";
    }
}
