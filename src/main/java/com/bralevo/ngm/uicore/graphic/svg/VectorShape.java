/*
 * Wraps a shape as a vector item. setup reads the id, the shape text and the style from a config
 * object. Painting fills and strokes the shape by the item's state, and hit tests go to the
 * shape's contains.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

/**
 * A vector item drawn from a shape: {"id": ..., "shape": "M 0 0 L ..." (or "rect ..."), "style": {...}}.
 * It fills and strokes the shape by its state and is hit inside the shape.
 */
public class VectorShape extends VectorItem {

    public interface CFG {
        String ID = "id";
        String SHAPE = "shape";
        String STYLE = "style";
    }

    private Shape shape;

    public VectorShape() {
    }

    public VectorShape(Shape shape) {
        this.shape = shape;
    }

    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        if (cfg.contains(CFG.SHAPE)) {
            // Without a shape key the current shape is kept; the current one is also passed to the
            // parser.
            shape = SVG.parseShape(cfg.getString(CFG.SHAPE), shape);
        }
        // A style that is not an object is ignored.
        if (cfg.isObject(CFG.STYLE)) {
            getState().setup((JMObject<JMNode>) cfg.get(CFG.STYLE));
        }
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // With no shape, the item is never hit.
        return shape != null && shape.contains(x, y);
    }

    @Override
    public void paint(G2D g) {
        if (shape == null) {
            return;
        }
        State s = getState();
        // The fill comes first so the stroke draws over its edge. A zero colour, or a stroke width
        // that is not positive, skips that pass.
        if (s.getFill() != 0) {
            g.fillShape(shape, s.getFill());
        }
        if (s.getStroke() != 0 && s.getStrokeWidth() > 0) {
            g.strokeShape(shape, s.getStroke(), s.getStrokeWidth());
        }
    }
}
