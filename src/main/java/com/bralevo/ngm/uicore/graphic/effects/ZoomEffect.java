/*
 * Narrows the transform effect to a pure scale. sx and sy hold the factors, and each setScale
 * rebuilds the inherited transform from them, relying on that observable transform to pass the
 * change on to the effect.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ZoomEffect extends TransformEffect {

    public interface CFG extends TransformEffect.CFG {
        String SCALE = "scale";
    }

    private float sx = 1;
    private float sy = 1;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        config.contains(CFG.TRANSFORM);
        // Only a plain value node is read for scale and applied to both axes; other node types are
        // ignored.
        if (config.contains(CFG.SCALE)) {
            JMNode node = config.get(CFG.SCALE);
            switch (node.nodeType()) {
                case VALUE:
                    setScale(JMHelper.asValue(node).asFloat());
                    break;
            }
        }
    }

    public void deltaScale(float delta) {
        deltaScale(delta, delta);
    }

    /**
     * Adds to the current factors, so scale 1 with delta 0.25 becomes 1.25; no clamping is
     * applied.
     */
    public void deltaScale(float deltaX, float deltaY) {
        setScale(getScaleX() + deltaX, getScaleY() + deltaY);
    }

    public void setScale(float s) {
        setScale(s, s);
    }

    public void setScale(float sx, float sy) {
        this.sx = sx;
        this.sy = sy;
        invalidateTransform();
    }

    public float getScaleX() {
        return sx;
    }

    public float getScaleY() {
        return sy;
    }

    /**
     * The transform is rebuilt from identity each time, so earlier scales do not pile up.
     */
    protected void invalidateTransform() {
        getTransform().setIdentity().scale(sx, sy);
    }
}
