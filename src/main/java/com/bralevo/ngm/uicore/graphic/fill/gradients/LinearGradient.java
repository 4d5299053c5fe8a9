/*
 * Linear gradient whose start and end points are UnitValue pairs, resolved against the target
 * width and height when the native gradient is built. By default it runs from (0px, 0px) to (100%,
 * 0px). Each setter overwrites the final UnitValue fields in place and clears the cache so the
 * next applyTo rebuilds it. derive produces a copy pinned to a fixed box.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;

import playn.core.PlayN;

public class LinearGradient extends Gradient {


    public interface CFG extends Gradient.CFG {
        String FROM = "from";
        String TO   = "to";
    }

    /**
     * These fields are final, so setters change their contents rather than replacing them.
     */
    private final UnitValue x0 = new UnitValue(0f, Unit.PX);
    private final UnitValue y0 = new UnitValue(0f, Unit.PX);
    private final UnitValue x1 = new UnitValue(100f, Unit.PERCENT);
    private final UnitValue y1 = new UnitValue(0f, Unit.PX);


    public LinearGradient() {
        super();
    }


    public LinearGradient(String config) {
        super(config);
    }


    public LinearGradient(ColorStops stops) {
        super(stops);
    }


    /**
     * The from and to keys each take a position string parsed by parsePos; a missing key keeps the
     * current value.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.FROM)) {
            final UnitPoint p = parsePos(config.getString(CFG.FROM));
            setFrom(p.x(), p.y());
        }
        if (config.contains(CFG.TO)) {
            final UnitPoint p = parsePos(config.getString(CFG.TO));
            setTo(p.x(), p.y());
        }
    }


    public LinearGradient setFrom(Pos pos) {
        return setFrom(pos.asUnitPoint());
    }


    public LinearGradient setFrom(UnitValue x, UnitValue y) {
        x0.set(x);
        y0.set(y);
        cache = null;
        return this;
    }


    /**
     * Plain floats are stored as pixel values.
     */
    public LinearGradient setFrom(float x, float y) {
        x0.set(x, Unit.PX);
        y0.set(y, Unit.PX);
        cache = null;
        return this;
    }


    public LinearGradient setFrom(UnitPoint p) {
        return setFrom(p.x(), p.y());
    }


    public LinearGradient setTo(UnitValue x, UnitValue y) {
        x1.set(x);
        y1.set(y);
        cache = null;
        return this;
    }


    public LinearGradient setTo(Pos pos) {
        return setTo(pos.asUnitPoint());
    }


    public LinearGradient setTo(float x, float y) {
        x1.set(x, Unit.PX);
        y1.set(y, Unit.PX);
        cache = null;
        return this;
    }


    public LinearGradient setTo(UnitPoint p) {
        return setTo(p.x(), p.y());
    }


    public UnitValue getFromX() {
        return x0;
    }


    public UnitValue getFromY() {
        return y0;
    }


    public UnitValue getToX() {
        return x1;
    }


    public UnitValue getToY() {
        return y1;
    }


    /**
     * Resolves the start x against the width. createCache calls this and the next three methods,
     * and derive overrides all four.
     */
    public float fromX(float width) {
        return getFromX().value(width);
    }


    public float fromY(float height) {
        return getFromY().value(height);
    }


    public float toX(float width) {
        return getToX().value(width);
    }


    public float toY(float height) {
        return getToY().value(height);
    }


    /**
     * Returns a gradient with the same ColorStops object whose points are resolved against the
     * width and height given here and offset by x and y, ignoring the size passed at render time.
     * For example, with x = 10 and width = 200, fromX gives 10 plus the start x resolved against
     * 200 for any canvas. It reads the same UnitValue objects as this gradient, not copies.
     */
    @Override
    public FillStyle derive(final float x, final float y, final float width, final float height) {
        final UnitValue fx = getFromX();
        final UnitValue fy = getFromY();
        final UnitValue tx = getToX();
        final UnitValue ty = getToY();
        return new LinearGradient(getColorStops()) {
            @Override
            public float fromX(float ignoredWidth) {
                return x + fx.value(width);
            }

            @Override
            public float fromY(float ignoredHeight) {
                return y + fy.value(height);
            }

            @Override
            public float toX(float ignoredWidth) {
                return x + tx.value(width);
            }

            @Override
            public float toY(float ignoredHeight) {
                return y + ty.value(height);
            }
        };
    }


    /**
     * The stop arrays are passed exactly as ColorStops holds them.
     */
    @Override
    protected playn.core.Gradient createCache(ColorStops stops, float width, float height) {
        return PlayN.graphics().createLinearGradient(
                fromX(width),
                fromY(height),
                toX(width),
                toY(height),
                stops.getColors(),
                stops.getPositions()
        );
    }

}
