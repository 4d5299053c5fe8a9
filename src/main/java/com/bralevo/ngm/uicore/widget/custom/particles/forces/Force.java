/*
 * Point forces that pull particles toward a configured position with inverse-square falloff, plus
 * an optional debug cross drawn at that position. The position is stored as unit values and turned
 * into pixels against the controller's bounds on each call, so set(controller) must run before
 * apply, x(), y() or paint. Subclasses change the sign of the strength or the marker color through
 * getStrength and paint.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.forces;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.ngm.uicore.widget.custom.particles.ParticleSystemController;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Force implements Configurable<JMObject<JMNode>> {

    /**
     * Keys read by setup; an absent key leaves the matching field at its current value.
     */
    interface CFG {
        String ID = "id";
        String POS = "pos";
        String STRENGTH = "strength";
        String DEBUG = "debug";
    }

    private String id;

    /**
     * Unit values that x() and y() resolve against the controller's bounds width and height; null
     * resolves to 0.
     */
    private UnitValue x;
    private UnitValue y;

    private FloatProperty strength;
    private float _strength;

    private boolean debug;

    /**
     * The same array is filled and returned by every apply call, so a caller must read or copy it
     * before applying this force again.
     */
    private float[] acceleration = new float[2];

    /**
     * Scratch point that controller.position fills on each apply call, so no point is allocated
     * per particle.
     */
    private IPoint2D position = new Point2D();

    private ParticleSystemController controller;

    /**
     * POS is parsed as insets: its top value becomes x and its left value becomes y.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains(CFG.ID)) {
            setId( config.getString(CFG.ID) );
        }
        if (config.contains(CFG.POS)) {
            UnitInsets pos = UnitInsets.parse( config.getString(CFG.POS), UnitInsets.EMPTY);
            setX( pos.top() );
            setY( pos.left() );
        }
        if (config.contains(CFG.STRENGTH)) {
            setStrength( config.getFloat( CFG.STRENGTH ) );
        }
        if (config.contains(CFG.DEBUG)) {
            setDebug( config.getBoolean(CFG.DEBUG, false) );
        }
    }

    public void init() {}

    public void set(ParticleSystemController controller) {
        this.controller = controller;
    }

    // Inverse-square acceleration towards the force position
    public float[] apply(Particle particle) {
        // Worked example: strength 250 and a particle offset (3, 4) from the force give d = 5^3 =
        // 125 and f = 2, so the result is (6, 8), a vector of length 10 = 250 / 5^2 pointing at
        // the force.
        controller.position(x(), y(), position);
        float x = position.x() - particle.getCurrentX();
        float y = position.y() - particle.getCurrentY();
        float d = MathUtils.pow(x * x + y * y, 1.5f);
        float f = getStrength() / d;
        acceleration[0] = f * x;
        acceleration[1] = f * y;
        return acceleration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Requires the controller, because a relative unit is measured against the current bounds
     * width.
     */
    public float x() {
        return x == null ? 0 : x.pixels( controller.getBounds().width() );
    }

    public void setX(UnitValue x) {
        this.x = x;
    }

    public UnitValue getX() {
        return x;
    }

    public float y() {
        return y == null ? 0 : y.pixels( controller.getBounds().height() );
    }

    public void setY(UnitValue y) {
        this.y = y;
    }

    public UnitValue getY() {
        return y;
    }

    /**
     * Created on first request; its invalidate copies each new value into _strength, so
     * getStrength stays a plain field read whether or not the property exists.
     */
    public FloatProperty strengthProperty() {
        if (strength == null) {
            strength = new FloatProperty(_strength) {
                @Override
                protected void invalidate() {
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
     * Once the property exists the value goes through it so its listeners see the change; before
     * that only the backing field is written.
     */
    public void setStrength(float strength) {
        if (this.strength == null) {
            _strength = strength;
        } else {
            this.strength.setValue(strength);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    protected boolean isDebug() {
        return debug;
    }

    /**
     * Subclasses override the two-argument version and pass their own color, so the color given
     * here reaches only the base drawing.
     */
    public void paint(G2D g) {
        paint(g, 0xFF000000);
    }

    protected void paint(G2D g, int color) {
        if (isDebug()) {
            g.save().setStrokeColor(color).setStrokeWidth(2);
            // Shifting by half the 20-pixel size centers the marker box on the force position;
            // save and restore keep the stroke changes local to this drawing.
            float x = this.x() - 10;
            float y = this.y() - 10;
            final float size = 20;
            MarkerPainter.cross(g, x, y, size, size);
            g.restore();
        }
    }
}
