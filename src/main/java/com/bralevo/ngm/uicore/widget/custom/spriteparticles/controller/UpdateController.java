/*
 * Hooks that let pluggable objects adjust particles around their update and paint steps and
 * serialize their own configuration. Stub supplies empty defaults for every hook, plus a getConfig
 * that records the concrete class's type. Subclasses override only the hooks they need and extend
 * getConfig by calling super first.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface UpdateController extends Configurable<JMObject<JMNode>> {

    /**
     * Receives the emitter being prepared; ScaleUpdateController uses it to subscribe to the
     * emitter's size.
     */
    void onPrepare(SpriteParticles particles);

    void beforeUpdate(SpriteParticle particle);

    void afterUpdate(SpriteParticle particle);

    void beforePaint(G2D g2d, SpriteParticle particle);

    void afterPaint(G2D g2d, SpriteParticle particle);

    JMObject<JMNode> getConfig();

    abstract class Stub implements UpdateController {

        @Override
        public JMObject<JMNode> getConfig() {
            JMBasicObject data = new JMBasicObject();
            // The type string is derived from the runtime class, so each subclass gets its own
            // type without overriding this method.
            data.put(CFG.TYPE, Particles.particleUpdateControllerType(getClass()));
            return data;
        }

        @Override
        public void onPrepare(SpriteParticles particles) {
        }

        @Override
        public void beforeUpdate(SpriteParticle particle) {
        }

        @Override
        public void afterUpdate(SpriteParticle particle) {
        }

        @Override
        public void beforePaint(G2D g2d, SpriteParticle particle) {
        }

        @Override
        public void afterPaint(G2D g2d, SpriteParticle particle) {
        }

        @Override
        public void setup(JMObject<JMNode> node) {
        }

        interface CFG {

            String TYPE = "type";
        }
    }
}
