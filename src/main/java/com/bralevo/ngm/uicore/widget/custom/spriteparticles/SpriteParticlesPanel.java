/*
 * Hosts particle emitters together with point forces that act on them. setup reads an optional
 * array of force definitions from the config. It binds each force to this panel and hands the
 * force list to every SpriteParticles child. Layout marks all forces to recompute their scene
 * position, and painting draws the forces' debug markers after the panel's own painting. Emitters
 * are kept in their own list, filled through addSpriteParticlesEmitter, and the start, stop,
 * pause, resume, terminate and update calls fan out to them in insertion order.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Force;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.List;

public class SpriteParticlesPanel extends Panel {

    /**
     * Created lazily by forces(), so it stays null until a force is added or requested; hasForces
     * relies on that so it does not allocate.
     */
    private List<Force> forces;
    /**
     * Separate from children(): only emitters registered through addSpriteParticlesEmitter are
     * driven by the lifecycle methods below.
     */
    private List<SpriteParticles> emitters = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> node) {
        // super.setup runs before the forces loop, and children() is only read after it.
        super.setup(node);
        if (node.contains(CFG.FORCES)) {
            // The double cast through the raw JMArray type lets the config array be iterated as
            // objects without a generics error.
            for (JMObject data : (JMArray<JMObject>) (JMArray) node.get(CFG.FORCES)) {
                Force force = Particles.createAndSetupParticleForce(JMM.toObject(data));
                // The parent link supplies the panel size used to resolve the force's x and y, and
                // the localToScene conversion used in apply.
                force.setParent(this);
                addForce(force);
            }
            // Children receive forces only when the config has a forces key; without it they are
            // left untouched.
            for (Widget w : children()) {
                if (w instanceof SpriteParticles) {
                    ((SpriteParticles) w).setForces(forces());
                }
            }
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);

        paintForces(g2d);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // With no managed children the method returns here, so forces are not flagged for
        // relocation.
        if (getManagedChildren().isEmpty()) {
            return;
        }

        final List<Force> forces = forces();
        final int n = forces.size();
        for (int i = 0; i < n; i++) {
            // Only flags the force; its scene position is recomputed on its next apply, after the
            // new layout is in place.
            forces.get(i).relocate();
        }
    }

    private List<Force> forces() {
        return forces == null ? forces = new ArrayList<>() : forces;
    }

    public Force getForce(String id) {

        final List<Force> forces = forces();
        final int n = forces.size();
        for (int i = 0; i < n; i++) {
            final Force force = forces.get(i);
            // A null id never matches, and with duplicate ids the first force added wins.
            if (id != null && id.equals(force.getId())) {
                return force;
            }
        }
        return null;
    }

    public void addForce(Force force) {

        forces().add(force);
    }

    public void removeForce(Force force) {

        // Removes only the first occurrence if the same force was added twice.
        if (forces().contains(force)) {
            forces().remove(force);
        }
    }

    public boolean hasForces() {
        return forces != null && !forces.isEmpty();
    }

    protected void paintForces(G2D g2d) {
        if (!hasForces()) {
            return;
        }

        // hasForces has just confirmed the list exists, so forces() does not allocate here.
        List<Force> forces = forces();
        final int n = forces.size();
        for (int i = 0; i < n; i++) {
            forces.get(i).paint(g2d);
        }
    }

    public List<SpriteParticles> getSpriteParticlesEmitters() {
        return emitters;
    }

    public void addSpriteParticlesEmitter(SpriteParticles particles) {
        // Gives the emitter its back-reference before it is added to the emitter list.
        particles.setSpriteParticles(this);
        emitters.add(particles);
    }

    public SpriteParticles getSpriteParticlesEmitter(String id) {
        List<SpriteParticles> children = getSpriteParticlesEmitters();
        int n = children.size();
        for (int i = 0; i < n; i++) {
            SpriteParticles c = children.get(i);
            if (id != null && id.equals(c.getId())) {
                return c;
            }
        }
        return null;
    }

    public void start() {
        List<SpriteParticles> list = getSpriteParticlesEmitters();
        int i = list.size();
        for (int j = 0; j < i; j++) {
            list.get(j).start();
        }
    }

    public void stop() {
        List<SpriteParticles> list = getSpriteParticlesEmitters();
        int i = list.size();
        for (int j = 0; j < i; j++) {
            list.get(j).stop();
        }
    }

    public void pause() {
        List<SpriteParticles> list = getSpriteParticlesEmitters();
        int i = list.size();
        for (int j = 0; j < i; j++) {
            list.get(j).pause();
        }
    }

    public void resume() {
        List<SpriteParticles> list = getSpriteParticlesEmitters();
        int i = list.size();
        for (int j = 0; j < i; j++) {
            list.get(j).resume();
        }
    }

    public void terminate() {
        List<SpriteParticles> list = getSpriteParticlesEmitters();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            list.get(i).terminate();
        }
    }

    protected void update() {
        List<SpriteParticles> list = getSpriteParticlesEmitters();
        int i = list.size();
        for (int j = 0; j < i; j++) {
            list.get(j).update();
        }
    }

    interface CFG extends Pane.CFG {

        String FORCES = "forces";
    }
}
