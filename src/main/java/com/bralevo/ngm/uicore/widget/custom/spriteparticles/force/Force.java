/*
 * Computes the acceleration a point source gives a particle and draws an optional debug cross at
 * its location. Its position is configured as unit values resolved against the owning panel's
 * size. That position is converted to scene coordinates and cached until the panel calls relocate
 * after layout. Strength can be read as a plain float or bound through a lazily created property,
 * and the two are kept in sync.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.force;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticlesPanel;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.reflection.Dynamic;

/**
 * Point-source force that attracts or repels the particles of a particle system.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Force implements Configurable<JMObject<JMNode>> {

    interface CFG {

        String STRENGTH = "strength";
        String ID = "id";
        String X = "x";
        String Y = "y";
        String DEBUG = "debug";
    }

    private static final float DEFAULT_SIZE = 25f;

    /**
     * Starts false, so until relocate is called the cached scene position stays at the origin.
     */
    private boolean needsRelocate;
    private String id;
    private UnitValue x;
    private UnitValue y;
    private float _strength;
    private FloatProperty strength;
    /**
     * Reused across calls: apply returns this same array, so callers must read it before the next
     * apply.
     */
    private float[] acceleration = new float[2];
    private IPoint2D scenePosition = new Point2D();
    private boolean debug;
    private SpriteParticlesPanel parent;

    @Override
    public void setup(JMObject<JMNode> node) {
        if (node.contains(CFG.ID)) {
            setId(node.getString(CFG.ID));
        }
        if (node.contains(CFG.X)) {
            setX(UnitValue.parse(node.getString(CFG.X)));
        }
        if (node.contains(CFG.Y)) {
            setY(UnitValue.parse(node.getString(CFG.Y)));
        }
        if (node.contains(CFG.STRENGTH)) {
            setStrength(node.getFloat(CFG.STRENGTH));
        }
        if (node.contains(CFG.DEBUG)) {
            setDebug(node.getBoolean(CFG.DEBUG, false));
        }
    }

    public float[] apply(SpriteParticle particle) {
        // Without a panel there is no coordinate system to work in, so a fresh zero vector is
        // returned instead of the shared array.
        if (parent == null) {
            return new float[]{0, 0};
        }
        if (isNeedsRelocate()) {
            needsRelocate = false;
            // Converts the panel-local point into scene coordinates, which are then compared
            // directly with the particle's current position.
            scenePosition = parent.localToScene(x(), y());
        }
        float dx = scenePosition.x() - particle.getCurrentX();
        float dy = scenePosition.y() - particle.getCurrentY();

        float distance2 = dx * dx + dy * dy;

        // Strength over distance cubed; multiplied by dx and dy, this gives a vector of length
        // strength over distance squared, pointing at the source. For example, dx 3, dy 4 and
        // strength 250 give distance2 25, pow 125, factor 2, acceleration (6, 8) and length 10.
        float factor = getStrength() / MathUtils.pow(distance2, 1.5f);

        acceleration[0] = dx * factor;
        acceleration[1] = dy * factor;

        return acceleration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public float x() {
        // An unset x places the force at the panel's left edge.
        return x == null ? 0f : x.pixels(parentWidth());
    }

    public void setX(UnitValue x) {
        this.x = x;
    }

    public UnitValue getX() {
        return x;
    }

    public float y() {
        return this.y == null ? 0f : y.pixels(parentHeight());
    }

    public void setY(UnitValue y) {
        this.y = y;
    }

    public UnitValue getY() {
        return y;
    }

    public FloatProperty strengthProperty() {
        if (strength == null) {
            // Seeded from the current plain value so switching to the property keeps the strength.
            strength = new FloatProperty(_strength) {
                @Override
                protected void invalidate() {
                    // Mirrors every change into the float field, so getStrength and apply read it
                    // without touching the property.
                    _strength = getValue();
                    super.invalidate();
                }
            };
        }
        return strength;
    }

    public float getStrength() {

        return _strength;
    }

    /**
     * Positive strength creates a force that attracts, a negative strength
     * creates a force that repels.
     *
     * @param strength the strength of the force
     */
    public void setStrength(float strength) {
        if (this.strength == null) {
            this._strength = strength;
        } else {
            // Once the property exists, writes go through it so its listeners are notified, and
            // the field follows via invalidate.
            this.strength.setValue(strength);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    protected boolean isDebug() {
        return debug;
    }

    public void paint(G2D g2d) {
        paint(g2d, 0xff000000);
    }

    protected void paint(G2D g2d, int color) {
        if (isDebug()) {
            g2d.save()
                    .setStrokeColor(color)
                    .setStrokeWidth(2f);

            // Drawn at the local x and y rather than the cached scene position, with a fixed 25 by
            // 25 size.
            MarkerPainter.cross(g2d, x(), y(), DEFAULT_SIZE, DEFAULT_SIZE);

            g2d.restore();
        }
    }

    public void setParent(SpriteParticlesPanel parent) {
        this.parent = parent;
    }

    private float parentWidth() {
        return parent == null ? 0f : parent.width();
    }

    private float parentHeight() {
        return parent == null ? 0f : parent.height();
    }

    public void relocate() {
        needsRelocate = true;
    }

    private boolean isNeedsRelocate() {
        return needsRelocate;
    }
}
