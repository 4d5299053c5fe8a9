/*
 * Scales each particle's drawing by the ratio between the emitter's current width and a configured
 * base width. onPrepare keeps that ratio in a field through a size listener. beforePaint and
 * afterPaint bracket every particle's paint with a save, a scale about the texture centre, and the
 * matching restore.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.log.Logger;

public class ScaleUpdateController extends UpdateController.Stub {

    /**
     * Only the x component is read, so the scale is uniform and the base height has no effect.
     */
    private IPoint2D baseSize;
    private float scale = 1f;
    /**
     * Reused buffer for the texture size, so paint does not allocate.
     */
    private Point2D tmpTexSize = new Point2D();

    @Override
    public void setup(JMObject<JMNode> node) {
        if (node.contains(CFG.BASE_SIZE)) {
            setBaseSize(JMM.point2D(node.get(CFG.BASE_SIZE)));
        } else {
            Logger.warn("No base size specified, currently it's equal to 0,0");
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> data = super.getConfig();
        data.put(CFG.BASE_SIZE, JMM.jmNode(getBaseSize()));

        return data;
    }

    public IPoint2D getBaseSize() {
        return baseSize;
    }

    public void setBaseSize(IPoint2D baseSize) {
        this.baseSize = baseSize;
    }

    @Override
    public void onPrepare(SpriteParticles particles) {
        InvalidationListener sizeListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                if (baseSize != null) {
                    // For example, a base size of 100 by 50 and a current width of 200 give a
                    // scale of 2 on both axes. With no base size the previous value, initially 1,
                    // is kept.
                    scale = ((Point2DProperty) observable).x() / baseSize.x();
                }
            }
        };
        particles.sizeProperty().addListener(sizeListener);
        // Invoked once immediately so the scale matches the current size before any size change
        // fires.
        sizeListener.invalidated(particles.sizeProperty());
    }

    @Override
    public void beforePaint(G2D g2d, SpriteParticle particle) {
        // scale around the center of the particle's texture
        particle.getTexture().getSize(tmpTexSize);
        // The pivot is the particle's position plus half the texture size; for example, a 32 by 16
        // texture at (10, 20) scales about (26, 28).
        g2d.save().transform().scale(scale, scale,
                particle.getCurrentX() + tmpTexSize.x() / 2,
                particle.getCurrentY() + tmpTexSize.y() / 2);
    }

    @Override
    public void afterPaint(G2D g2d, SpriteParticle particle) {
        // Pops the state saved in beforePaint; the two calls must stay paired or the scale carries
        // into later drawing.
        g2d.restore();
    }

    public interface CFG extends UpdateController.Stub.CFG {

        String BASE_SIZE = "base-size";
    }
}
