/*
 * Base fill style that keeps a ColorStops and turns it into a native PlayN gradient for a canvas.
 * applyTo calls getCache, which calls the subclass's createCache only when nothing is cached or
 * the width or height differs from the last build. Setters clear cache to force the next build.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;

import playn.core.Canvas;
import playn.core.Surface;

public abstract class Gradient extends FillStyle {

    private ColorStops stops;
    protected playn.core.Gradient cache;
    /**
     * The size the cached gradient was built for, compared on each getCache call.
     */
    private float cWidth;
    private float cHeight;

    public interface CFG {
        String COLORS = "colors";
    }


    /**
     * Starts with empty stops, which have zero length.
     */
    public Gradient() {
        this(new ColorStops());
    }
    

    public Gradient(ColorStops stops) {
        setColorStops(stops);
    }

    
    public Gradient(String config) {
        setColorStops(config);
    }


    /**
     * The colors key refills the existing stops in place, so text that fails validation keeps the
     * previous stops.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains(CFG.COLORS)) {
            getColorStops().set(config.getString(CFG.COLORS));
        }
    }
    

    protected UnitPoint parsePos(String s) {
        return UnitPoint.parse(s, true);
    }
    

    @Override
    public void applyTo(Canvas canvas, float width, float height) {
        canvas.setFillGradient(getCache(width, height));
    }


    public ColorStops getColorStops() {
        return stops;
    }


    public Gradient setColorStops(String config) {
        return setColorStops(new ColorStops(config));
    }


    /**
     * The cached native gradient is dropped here and rebuilt on the next applyTo.
     */
    public Gradient setColorStops(ColorStops stops) {
        this.stops = stops;
        this.cache = null;
        return this;
    }
    
    
    // Rebuilds the native gradient when the target size, the stops or the geometry change
    private playn.core.Gradient getCache(float width, float height) {
        if (cache == null || cWidth != width || cHeight != height) {
            cache = createCache(getColorStops(), width, height);
            cWidth = width;
            cHeight = height;
        }
        return cache;
    }
    
    
    @Override
    public void applyTo(Surface surface) {
    }


    /**
     * Subclasses build the native gradient from the stops and the size passed to applyTo.
     */
    protected abstract playn.core.Gradient createCache(ColorStops stops, float width, float height);
    
}
