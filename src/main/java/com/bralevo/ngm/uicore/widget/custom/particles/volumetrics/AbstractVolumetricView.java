package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;

/**
 * Abstract class for VolumetricView.
 * Defines the logic of getting the start position of the emitter.
 */
public abstract class AbstractVolumetricView implements VolumetricView {

    // common fields
    private IPoint2D pos = new Point2D();
    /**
     * Size is read by subclasses; this class itself only fills it from config.
     */
    private IPoint2D size = new Point2D();
    private boolean fill;
    private float angle;

    // Abstract methods
    protected abstract IPoint2D getPoint();

    @Override
    public boolean hasAngle() {
        return false;
    }

    // Setup view
    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Only keys present in the config are applied, so missing keys keep the values set by
        // constructors or earlier calls.
        if (cfg.contains(CFG.POS)) {
            getPos().set(JMM.point2D(cfg.get(CFG.POS)));
        }
        if (cfg.contains(CFG.SIZE)) {
            getSize().set(JMM.point2D(cfg.get(CFG.SIZE)));
        }
        if (cfg.contains(CFG.FILL)) {
            setFill(cfg.getBoolean(CFG.FILL, false));
        }
    }

    // Get the start position of the emitter.
    @Override
    public IPoint2D obtain(float x, float y) {
        // Result is the shape's point, offset by pos and then by the caller's (x, y).
        IPoint2D point = getPoint();
        return new Point2D(
                point.x() + getPos().x() + x,
                point.y() + getPos().y() + y
        );
    }

    // Reset fields of current view.
    @Override
    public void reset() {
        // Only pos is reset here; size, fill and angle keep their values unless a subclass resets
        // them.
        getPos().set(0, 0);
    }

    // Getters and setters
    public IPoint2D getPos() {
        return pos;
    }

    public void setPos(IPoint2D pos) {
        this.pos = pos;
    }

    public IPoint2D getSize() {
        return size;
    }

    public void setSize(IPoint2D size) {
        this.size = size;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    // Configs for AbstractView.
    interface CFG {
        String POS = "pos";
        String SIZE = "size";
        String FILL = "fill";
    }

    // Extend Point with angle.
    class Point extends Point2D {
        /**
         * Direction in degrees for the point, copied into the view's angle when the point is
         * picked.
         */
        private float angle;

        Point(float x, float y) {
            super(x, y);
        }

        Point(float x, float y, float angle) {
            super(x, y);
            this.angle = angle;
        }

        void setAngle(float angle) {
            this.angle = angle;
        }

        float getAngle() {
            return angle;
        }
    }
}
