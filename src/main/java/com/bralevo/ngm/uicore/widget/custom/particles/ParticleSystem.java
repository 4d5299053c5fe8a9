/*
 * Panel widget that builds particle emitters and forces from its config and hands lifecycle calls,
 * painting and geometry to the one ParticleSystemController it owns. setup fills the controller's
 * lists, and init must follow so the controller binds and initializes them before start. Each
 * resize and layout pass pushes the panel's top transform and bounds to the controller.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.ParticlesModule;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.renderers.ParticleRenderer;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;

public class ParticleSystem extends Panel {

    private final ParticleSystemController controller = new ParticleSystemController(new ArrayList<ParticleEmitter>(),
            new ArrayList<Force>(),
            new ParticleRenderer());

    @Override
    public void setup(JMObject<JMNode> root) {
        super.setup(root);
        // Each emitter entry becomes a new ParticleEmitter set up from that entry; forces are
        // instead created and set up by the forces factory and then cast to Force.
        if (root.contains(CFG.EMITTERS)) {
            JMArray<JMObject> emitters = (JMArray<JMObject>) (JMArray) root.get(CFG.EMITTERS);
            for (JMObject emitterCfg: emitters) {
                final ParticleEmitter emitter = new ParticleEmitter();
                emitter.setup(JMM.toObject(emitterCfg));
                addEmitter(emitter);
            }
        }
        if (root.contains(CFG.FORCES)) {
            JMArray<JMObject> forces = (JMArray<JMObject>) (JMArray) root.get(CFG.FORCES);
            for (JMObject forceCfg: forces) {
                Force force = (Force) ParticlesModule.getForcesFactory().createAndSetupResource(JMM.toObject(forceCfg));
                addForce(force);
            }
        }
    }

    /**
     * Binds and initializes everything added so far; emitters or forces added later stay unbound
     * until init runs again.
     */
    public void init() {
        controller.init();
    }

    public void start() {
        controller.start();
    }

    public void stop() {
        controller.stop();
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    public void terminate() {
        controller.terminate();
    }

    public boolean running() {
        return controller.running();
    }

    /**
     * Particles and forces are drawn after the panel's own content, so they appear above it.
     */
    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        controller.paint(g2d);
    }

    @Override
    protected void onResize() {
        super.onResize();
        resize();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        resize();
    }

    /**
     * Bounds are rebuilt from the current geometry on every call; the controller's position()
     * relies on the transform set here.
     */
    private void resize() {
        controller.setTransform(topTransform());
        controller.setBounds(new Bounds(x(), y(), width(), height()));
    }

    public void addForce(Force force) {
        controller.getForces().add(force);
    }

    public Force getForce(String id) {
        return controller.findForceById(id);
    }

    public void addEmitter(ParticleEmitter emitter) {
        controller.getEmitters().add(emitter);
    }

    public ParticleEmitter getEmitter(String id) {
        return controller.findEmitterById(id);
    }

    public interface CFG extends Pane.CFG {

        String EMITTERS = "emitters";

        String FORCES = "forces";
    }
}
