/*
 * Shifts the hue, saturation and lightness of an image, or colorizes it to one hue, either on the
 * GPU through the HSL shader from ColorShaders or on the CPU in paintCPU. The four settings come
 * from the constructor, setup or the setters. The setters accept only values in [-1, 1]; for
 * anything else they log a warning and keep the old value, and they invalidate on a change. The
 * CPU path hands the same values to a Filter that runs ImageUtils.hsl on the pixels read from the
 * source.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.shaders.ColorShaders;
import com.bralevo.utils.log.Logger;

import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.gl.GL20Context;

public class HSLFilter extends G2DEffect {

    /**
     * Config keys read by setup; values pass through the setters, so out-of-range ones are logged
     * and ignored.
     */
    public interface CFG extends G2DEffect.CFG {
        String H = "h";
        String S = "s";
        String L = "l";

        String COLORIZE = "colorize";
    }

    /**
     * Created on the first CPU paint and reused afterwards.
     */
    private Filter filter;
    /**
     * Hue, saturation and lightness adjustments, each kept in [-1, 1] by the setters.
     */
    private float h;
    private float s;
    private float l;
    private boolean colorize;

    /// Constructor.
    ///
    public HSLFilter() {
    }

    /// Constructor.
    ///
    public HSLFilter(float h, float s, float l, boolean colorize) {
        // Stores the values without the range check the setters apply.
        this.h = h;
        this.s = s;
        this.l = l;
        this.colorize = colorize;
    }

    /// {@inheritDoc}
    ///
    @Override
    public void setup(final JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.H)) {
            setHue(data.getFloat(CFG.H));
        }
        if (data.contains(CFG.S)) {
            setSaturation(data.getFloat(CFG.S));
        }
        if (data.contains(CFG.L)) {
            setLightness(data.getFloat(CFG.L));
        }
        if (data.contains(CFG.COLORIZE)) {
            setColorize(data.getBoolean(CFG.COLORIZE));
        }
    }

    // Properties

    /// Returns hue value.
    ///
    public float getHue() {
        return h;
    }

    /// Sets new hue value.
    /// @param value The range of valid values is -1.0 to 1.0.
    ///
    public void setHue(float value) {
        // An equal value returns without a warning or invalidate; NaN fails both the equality test
        // and the range test, so it is logged and dropped.
        if (h == value) {
            return;
        } else if (inRange(value, -1f, 1f)) {
            h = value;
        } else {
            Logger.warn("HSLFilter: hue is out of range waiting [-1; 1], " + value + " passed");
            return;
        }
        invalidate();
    }

    /// Returns saturation value.
    ///
    public float getSaturation() {
        return s;
    }

    /// Sets new saturation value.
    /// @param value The range of valid values is -1.0 to 1.0.
    ///
    public void setSaturation(float value) {
        if (s == value) {
            return;
        } else if (inRange(value, -1f, 1f)) {
            s = value;
        } else {
            Logger.warn("HSLFilter: saturation is out of range waiting [-1; 1], " + value + " passed");
            return;
        }
        invalidate();
    }

    /// Returns lightness value.
    ///
    public float getLightness() {
        return l;
    }

    /// Sets new lightness value.
    /// @param value The range of valid values is -1.0 to 1.0.
    ///
    public void setLightness(float value) {
        if (l == value) {
            return;
        } else if (inRange(value, -1f, 1f)) {
            l = value;
        } else {
            Logger.warn("HSLFilter: lightness is out of range waiting [-1; 1], " + value + " passed");
            return;
        }
        invalidate();
    }

    /// Returns colorize state
    ///
    public boolean getColorize() {
        return colorize;
    }

    /// Sets colorize state
    ///
    public void setColorize(boolean value) {
        if (colorize != value) {
            colorize = value;
            invalidate();
        }
    }

    /**
     * Passes the current values to the HSL shader each time shader state is applied.
     */
    @Override
    protected void applyShaderState(G2D g, G2DSurface surface, float dstX, float dstY, float dstW, float dstH, float srcX, float srcY, float srcW, float srcH) {
        ((ColorShaders.HSL) getShader()).applyState(h, s, l, colorize);
    }

    @Override
    protected ColorShaders.HSL createShader(GL20Context ctx) {
        return ColorShaders.getHSLShader(ctx);
    }

    @Override
    public void paintCPU(G2D src, G2D dst, float dstX, float dstY, float dstW, float dstH, float srcX, float srcY, float srcW, float srcH) {
        if (src == dst) return;
        if (filter == null) filter = new Filter();
        // The source rectangle is truncated to ints; its pixels are filtered in place and written
        // at the truncated destination corner, keeping the source size.
        PixelBuffer pb = src.getPixels((int) srcX, (int) srcY, (int) srcW, (int) srcH);
        // Settings are pushed on every call because the Filter instance is reused.
        filter.applyState(h, s, l, colorize);
        filter.filterPixels(pb);
        dst.setPixels(pb, (int) dstX, (int) dstY);
    }

    /**
     * Inclusive at both ends, so -1 and 1 are accepted.
     */
    private static boolean inRange(float value, float min, float max) {
        return value >= min && value <= max;
    }


    /**
     * PixelFilter that keeps its own copy of the settings, set through applyState before
     * filterPixels.
     */
    public static class Filter implements PixelFilter {
        private float h;
        private float s;
        private float l;
        private boolean colorize;

        public void applyState(float h, float s, float l, boolean colorize) {
            this.h = h;
            this.s = s;
            this.l = l;
            this.colorize = colorize;
        }

        /**
         * Passes the buffer as both source and destination; ImageUtils.hsl reads each pixel before
         * writing that same pixel, so filtering in place works.
         */
        @Override
        public void filterPixels(PixelBuffer buffer) {
            // apply filter
            ImageUtils.hsl(buffer, buffer, h, s, l, colorize);
        }
    }
}
