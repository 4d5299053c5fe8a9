/*
 * Coordinates emitters, forces and one renderer: bind gives each of them a back-reference to this
 * controller, init initializes them, and lifecycle calls are forwarded to every emitter. Painting
 * draws each emitter and its active particles, then the forces. The nested Initiator drives one
 * emitter from an animation, turning elapsed time into particle updates and new particles spawned
 * at the emitter's frequency.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.renderers.ParticleRenderer;

import java.util.List;

public class ParticleSystemController {

    private Bounds bounds;

    /**
     * Null until setTransform runs; position() needs it.
     */
    private Transform2D transform;

    private List<ParticleEmitter> emitters;

    private List<Force> forces;

    private ParticleRenderer renderer;

    public ParticleSystemController(List<ParticleEmitter> emitters, List<Force> forces, ParticleRenderer renderer) {
        this.emitters = emitters;
        this.forces = forces;
        this.renderer = renderer;
    }

    protected void bind() {
        for(ParticleEmitter emitter: emitters) {
            emitter.set(this);
        }
        for (Force force: forces) {
            force.set(this);
        }
        renderer.set(this);
    }

    /**
     * Binding comes first so that emitters, forces and the renderer can reach the controller while
     * they initialize.
     */
    public void init() {
        bind();
        for (ParticleEmitter emitter: emitters) {
            emitter.init();
        }
        for (Force force: forces) {
            force.init();
        }
        renderer.init();
    }

    public void start() {
        for (ParticleEmitter emitter: emitters) {
            emitter.start();
        }
    }

    public void stop() {
        for (ParticleEmitter emitter: emitters) {
            emitter.stop();
        }
    }

    public void terminate() {
        for (ParticleEmitter emitter: emitters) {
            emitter.terminate();
        }
    }

    public void pause() {
        for (ParticleEmitter emitter: emitters) {
            emitter.pause();
        }
    }

    public void resume() {
        for (ParticleEmitter emitter: emitters) {
            emitter.resume();
        }
    }

    /**
     * True if any emitter is running; false for an empty list.
     */
    public boolean running() {
        for (ParticleEmitter emitter: emitters) {
            if (emitter.getState().isRunning()) {
                return true;
            }
        }
        return false;
    }

    public void paint(G2D g2d) {
        paintParticles(g2d);
        paintForces(g2d);
    }

    public List<Force> getForces() {
        return forces;
    }

    protected void paintForces(G2D g2d) {
        List<Force> forces = getForces();
        for(int i = 0, n = forces.size(); i < n; i++) {
            forces.get(i).paint(g2d);
        }
    }

    public List<ParticleEmitter> getEmitters() {
        return emitters;
    }

    protected void paintParticles(G2D g2d) {
        List<ParticleEmitter> emitters = getEmitters();
        for (int i = 0, n = emitters.size(); i < n; i++) {
            final ParticleEmitter emitter = emitters.get(i);
            emitter.paint(g2d);
            final ParticleEmitter.State state = emitter.getState();
            if (state == null || state.isStopped()) {
                continue;
            }
            // Particles are drawn under an identity transform inside save and restore, so the
            // caller's transform comes back afterwards.
            g2d.save().transform().setIdentity();
            // Spawned particles are appended, so walking from the end draws the newest first and
            // leaves older ones on top.
            for (int k = emitter.activeParticles.size() - 1; k >= 0; k--) {
                Particle p = emitter.activeParticles.get(k);
                renderer.update(g2d, p);
            }
            g2d.restore();
        }
    }

    /**
     * Returns the first match by linear scan; a null id matches nothing.
     */
    public ParticleEmitter findEmitterById(String id) {
        for(ParticleEmitter emitter: getEmitters()) {
            if (id != null && id.equals(emitter.getId())) {
                return emitter;
            }
        }
        return null;
    }

    public Force findForceById(final String id) {
        for(Force force: getForces()) {
            if (id != null && id.equals(force.getId())) {
                return force;
            }
        }
        return null;
    }

    Initiator createInitiator(ParticleEmitter emitter) {
        return new Initiator(emitter);
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void position(float x, float y, IPoint2D into) {
        transform.transform(x, y, into);
    }

    public void setTransform(Transform2D transform) {
        this.transform = transform;
    }

    /**
     * Time since the animation began is kept in elapsed. The previous frame's elapsed is kept in
     * last, which is -1 before the first frame. The time banked toward the next spawn is kept in
     * addDeltaRest.
     */
    static class Initiator {

        private final ParticleEmitter emitter;

        private Animation animation;
        private float elapsed;
        private float last = -1;
        private float addDeltaRest = -1;

        Initiator(ParticleEmitter emitter) {
            this.emitter = emitter;
        }

        /**
         * The animation is created only once. Setting addDeltaRest to exactly the frequency means
         * the first frame, whose delta is 0, spawns nothing. The next frame then spawns one
         * particle: for example, frequency 100 and delta 16 leave 16 banked.
         */
        void start() {
            if (animation == null) {
                animation = new Animation() {

                    @Override
                    protected float apply(float time) {
                        final ParticleEmitter.State state = emitter.getState();
                        if (state == null || state.isStopped()) {
                            return 1;
                        }
                        elapsed = (time - _start);
                        // On the first frame last takes the current elapsed, so the delta starts
                        // at 0.
                        if (last < 0) {
                            last = elapsed;
                        }
                        //paused: no need to update active particles + no need to init new particles
                        float deltaTime = state.isPaused() ? 0 : elapsed - last;
                        // A stopping emitter banks no more spawn time but still updates its
                        // particles.
                        if (!state.isStopping()) {
                            //handle Particle-init/updating
                            addDeltaRest += deltaTime;
                        }

                        //process current active particles
                        emitter.update(deltaTime);
                        //init new particles
                        if (state.isRunning()) {
                            //deltaRest exceeds current frequency - init new particle
                            tryUpdateDeltaRest(emitter.readyParticles.isEmpty());
                            // The call above spends one period when the ready pool is empty, so
                            // banked time does not turn into a burst later; for example, 250
                            // banked with frequency 100 drops to 150. Each pass of the loop spends
                            // one period, even a pass in which allowsInit refuses.
                            while (tryUpdateDeltaRest(!emitter.readyParticles.isEmpty())) {
                                if (emitter.allowsInit()) {
                                    //avail particle to init a new particle
                                    final Particle availParticle = emitter.readyParticles.remove(emitter.readyParticles.size() - 1);
                                    emitter.initParticle(availParticle);
                                    emitter.activeParticles.add(availParticle);
                                }
                            }
                        }

                        //prevent additional particles for "stopping" emitter and terminate it when all active particles killed
                        if (state.isStopping() && emitter.activeParticles.isEmpty()) {
                            emitter.terminate();
                        }
                        last = elapsed;
                        return 1;
                    }
                };
                animation.start();
            }
            last = -1;
            addDeltaRest = emitter.getFrequency();
            elapsed = 0;
        }

        void stop() {
            if (animation != null) {
                animation.stop();
                animation = null;
            }
            last = -1;
            addDeltaRest = -1;
            elapsed = 0;
        }

        /**
         * Needs more than one full period banked; exactly one period is not enough.
         */
        boolean tryUpdateDeltaRest(boolean cond) {
            final float frequency = emitter.getFrequency();
            if (cond) {
                if (addDeltaRest > frequency) {
                    addDeltaRest = (addDeltaRest - frequency);
                    return true;
                }
            }
            return false;
        }

    }

}
