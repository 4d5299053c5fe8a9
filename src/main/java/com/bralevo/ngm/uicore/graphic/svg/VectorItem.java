/*
 * The base of the items a vector image is made of. Each item carries an optional id and a paint
 * state of its own, and subclasses decide how to hit-test and paint. The state is created with the
 * item and never replaced, so getState returns the live object, which is changed in place.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ui.WebColor;

/** One element of a vector image: it has an id, paints itself with its paint state, and is hit by points. */
public abstract class VectorItem {

    /** How an item is painted: fill colour, stroke colour and stroke width (a colour of 0 paints nothing). */
    public static class State {

        /**
         * Keys of the style object that setup reads.
         */
        public interface CFG {
            String FILL = "fill";
            String STROKE = "stroke";
            String STROKE_WIDTH = "stroke-width";
        }

        /**
         * fill starts non-zero and stroke starts at 0, so a default state fills but does not
         * stroke.
         */
        private int fill = 0xff000000;
        private int stroke;
        private float strokeWidth = 1;

        /**
         * Only keys that are present change the state, and absent keys keep their current values,
         * so calling setup more than once layers styles. The stroke width falls back to its
         * current value when missing.
         */
        public void setup(JMObject<JMNode> cfg) {
            if (cfg.contains(CFG.FILL)) {
                fill = WebColor.parse(cfg.getString(CFG.FILL), true);
            }
            if (cfg.contains(CFG.STROKE)) {
                stroke = WebColor.parse(cfg.getString(CFG.STROKE), true);
            }
            strokeWidth = cfg.getFloat(CFG.STROKE_WIDTH, strokeWidth);
        }

        public State set(State other) {
            // Copies the values, so the two states stay independent afterwards.
            fill = other.fill;
            stroke = other.stroke;
            strokeWidth = other.strokeWidth;
            return this;
        }

        public int getFill() {
            return fill;
        }

        public void setFill(int fill) {
            this.fill = fill;
        }

        public int getStroke() {
            return stroke;
        }

        public void setStroke(int stroke) {
            this.stroke = stroke;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    private String id;
    /**
     * Final: every item owns exactly one state, changed through its setters or setup.
     */
    private final State state = new State();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public State getState() {
        return state;
    }

    public abstract boolean containsPoint(float x, float y);

    public abstract void paint(G2D g);
}
