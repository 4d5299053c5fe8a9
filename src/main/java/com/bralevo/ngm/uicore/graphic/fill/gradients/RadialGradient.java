/*
 * Radial gradient defined by a center point and a radius, all held as UnitValues. The center
 * resolves against width and height, while the radius resolves against one size that a Bias
 * derives from both. Defaults are a center at 50%, 50% and a radius of 100% with the FILLIN bias.
 * Setters overwrite the fields in place and clear the cache so applyTo rebuilds it, and derive
 * yields a copy fixed to a given box.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;

import playn.core.PlayN;

public class RadialGradient extends Gradient {


    public interface CFG extends Gradient.CFG {
        String CENTER = "center";
        String RADIUS = "radius";
        String RADIUS_BIAS = "radius-bias";
    }

    private final UnitValue cx = new UnitValue(50f, Unit.PERCENT);
    private final UnitValue cy = new UnitValue(50f, Unit.PERCENT);
    private final UnitValue r = new UnitValue(100f, Unit.PERCENT);
    /**
     * Picks, from width and height, the single size that the radius resolves against.
     */
    private Bias rBias = Bias.FILLIN;


    public RadialGradient() {
        super();
    }


    public RadialGradient(String config) {
        super(config);
    }


    public RadialGradient(ColorStops stops) {
        super(stops);
    }


    /**
     * The center, radius and radius-bias keys each override only what they name; an unreadable
     * bias falls back to FILLIN.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.CENTER)) {
            final UnitPoint p = parsePos(config.getString(CFG.CENTER));
            setCenter(p.x(), p.y());
        }
        if(config.contains(CFG.RADIUS)) {
            final UnitValue radius = UnitValue.parse(config.getString(CFG.RADIUS));
            setRadius(radius);
        }
        if(config.contains(CFG.RADIUS_BIAS)) {
            setRadiusBias(Bias.parse(config.getString(CFG.RADIUS_BIAS), Bias.FILLIN));
        }
    }


    public RadialGradient setCenter(Pos pos) {
        return setCenter(pos.asUnitPoint());
    }


    public RadialGradient setCenter(UnitValue cx, UnitValue cy) {
        this.cx.set(cx);
        this.cy.set(cy);
        cache = null;
        return this;
    }


    /**
     * Plain floats are stored as pixel values.
     */
    public RadialGradient setCenter(float cx, float cy) {
        this.cx.set(cx, Unit.PX);
        this.cy.set(cy, Unit.PX);
        cache = null;
        return this;
    }


    public RadialGradient setCenter(UnitPoint p) {
        return setCenter(p.x(), p.y());
    }


    public UnitValue getCenterX() {
        return cx;
    }


    public UnitValue getCenterY() {
        return cy;
    }


    public RadialGradient setRadius(UnitValue radius) {
        r.set(radius);
        cache = null;
        return this;
    }


    public RadialGradient setRadius(float radius) {
        r.set(radius, Unit.PX);
        cache = null;
        return this;
    }


    public UnitValue getRadius() {
        return r;
    }
    
    public RadialGradient setRadiusBias(Bias bias) {
        rBias = bias;
        cache = null;
        return this;
    }
    
    public Bias getRadiusBias() {
        return rBias;
    }


    public float centerX(float width) {
        return getCenterX().value(width);
    }


    public float centerY(float height) {
        return getCenterY().value(height);
    }


    /**
     * Resolves the radius against one given size, bypassing the bias.
     */
    public float radius(float size) {
        return getRadius().value(size);
    }
    
    
    /**
     * createCache uses this form: the bias first picks a size from width and height, then r is
     * resolved against it.
     */
    public float radius(float width, float height) {
        return radius(getRadiusBias().compute(width, height));
    }


    /**
     * Returns a gradient sharing this ColorStops whose center is offset by x and y and resolved
     * against the width and height given here. Both radius overloads ignore their arguments and
     * resolve r against the bias applied to that fixed box, so the radius is the same for any
     * canvas size. The UnitValue objects and the bias are captured by reference, not copied.
     */
    @Override
    public FillStyle derive(final float x, final float y, final float width, final float height) {
        final UnitValue cx = getCenterX();
        final UnitValue cy = getCenterY();
        final UnitValue r = getRadius();
        final Bias bias = getRadiusBias();
        return new RadialGradient(getColorStops()) {
            @Override
            public float centerX(float ignoredWidth) {
                return x + cx.value(width);
            }

            @Override
            public float centerY(float ignoredHeight) {
                return y + cy.value(height);
            }

            @Override
            public float radius(float ignoredWidth) {
                return r.value(bias.compute(width, height));
            }
            
            @Override
            public float radius(float ignoredWidth, float ignoredHeight) {
                return r.value(bias.compute(width, height));
            }
        };
    }


    @Override
    protected playn.core.Gradient createCache(ColorStops stops, float width, float height) {
        return PlayN.graphics().createRadialGradient(
                centerX(width),
                centerY(height),
                radius(width, height),
                stops.getColors(),
                stops.getPositions()
        );
    }

}
