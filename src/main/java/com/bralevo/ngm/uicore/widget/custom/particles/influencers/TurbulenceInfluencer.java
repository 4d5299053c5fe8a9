/*
 * Stirs particle velocities with a list of moving vortices read from config. For each particle
 * inside the active window, every vortex gives a velocity that circles its center plus its own
 * drift, and the particle's velocity is blended toward it by a weight that drops with distance and
 * rises and falls over the vortex's life. After a particle is processed, each vortex is moved,
 * damped, and respawned at that particle's start point and angle when its time runs out. Vortex
 * state lives in the vortices and carries over from particle to particle and from frame to frame.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class TurbulenceInfluencer extends Influencer {

    /**
     * Adds the vortices key to the shared influencer keys.
     */
    interface CFG extends Influencer.CFG {
        String VORTICES = "vortices";
    }

    private List<Vortex> vortices = new ArrayList<>();

    public TurbulenceInfluencer() { }

    /**
     * Vortices are appended to the current list, so each setup call with this key adds to the
     * vortices already held.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.VORTICES)) {
            JMArray a = JMM.toArray(config.get(CFG.VORTICES));
            for (int i = 0; i < a.size(); i++) {
                Vortex vortex = new Vortex();
                vortex.setup( JMM.toObject(a.get(i)) );
                vortices.add( vortex );
            }
        }
    }

    /**
     * Writes the vortices array every time, even when it is empty.
     */
    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> config = super.getConfig();
        JMArray a = new JMBasicArray<>();
        for (Vortex vortex : vortices) {
            a.add(vortex.getConfig());
        }
        config.put(CFG.VORTICES, a);
        return config;
    }

    /**
     * The vortex's rotational velocity is perpendicular to the particle's offset: dx 10, dy 0 and
     * rotation speed 0.1 give (0, 1).
     */
    @Override
    protected void update(float dt, Particle particle) {
        int num = vortices.size();
        for (int i = 0; i < num; i++) {
            Vortex vortex = vortices.get(i);
            float dx = particle.getCurrentX() - vortex.getX();
            float dy = particle.getCurrentY() - vortex.getY();
            float vx = -dy * vortex.getRotationSpeed();
            float vy = dx * vortex.getRotationSpeed();
            // Falloff with squared distance relative to scale: at distance^2 == scale the weight
            // is 0.5.
            float vk = 1 / (1 + (dx * dx + dy * dy) / vortex.getScale());
            // influence peaks in the middle of the vortex lifetime
            double t = vortex.getTimeLeft() / vortex.getLifetime();
            // Weight is 4t(1-t): 0 at t = 0 and at t = 1, reaching 1 at t = 0.5. A scale or
            // lifetime of 0 gives no weight.
            vk = vortex.getScale() == 0 || vortex.getLifetime() == 0 ? 0 : (float) (vk * 4 * t * (1 - t));
            // Blends each velocity toward the vortex velocity by vk: vk 1 replaces it, vk 0 leaves
            // it, and vk 0.5 moves it halfway.
            particle.setVx(particle.getVx() + (vx + vortex.getVx() - particle.getVx()) * vk);
            particle.setVy(particle.getVy() + (vy + vortex.getVy() - particle.getVy()) * vk);
            // The vortex advances inside the per-particle loop, so each particle processed in a
            // frame moves it by another dt, and a respawn takes the position and angle of
            // whichever particle triggers it.
            vortex.update(particle.getInitX(), particle.getInitY(), particle.getInitAngle(), dt);
        }
    }

    /**
     * Returns the live list, so changes to it change which vortices update uses.
     */
    public List<Vortex> getVortices() {
        return vortices;
    }


    /**
     * One moving vortex: configured lifetime, scale, damping, speed and rotation speed, plus
     * runtime position, velocity and remaining time. All runtime fields start at 0, so with a
     * positive dt the first update drives timeLeft below 0 and respawns the vortex.
     */
    public static class Vortex implements Configurable<JMObject<JMNode>> {

        /**
         * Vortex keys; the same names are written back by getConfig.
         */
        interface CFG {
            String LIFETIME = "lifetime";
            String SCALE = "scale";
            String DAMPING = "damping";
            String SPEED = "speed";
            String ROTATION_SPEED = "rotation-speed";
        }

        private FloatProperty lifetime;
        private float _lifetime;

        private FloatProperty scale;
        private float _scale;

        private FloatProperty damping;
        private float _damping;

        private FloatProperty speed;
        private float _speed;

        private FloatProperty rotationSpeed;
        private float _rotationSpeed;

        private float x, y, vx, vy;

        private float timeLeft;

        /**
         * Only keys that are present are applied; the others stay at their current values, which
         * start at 0.
         */
        @Override
        public void setup(JMObject<JMNode> config) {
            if (config.contains(CFG.LIFETIME)) {
                setLifetime(config.getFloat(CFG.LIFETIME));
            }
            if (config.contains(CFG.SCALE)) {
                setScale(config.getFloat(CFG.SCALE));
            }
            if (config.contains(CFG.SPEED)) {
                setSpeed(config.getFloat(CFG.SPEED));
            }
            if (config.contains(CFG.ROTATION_SPEED)) {
                setRotationSpeed(config.getFloat(CFG.ROTATION_SPEED));
            }
            if (config.contains(CFG.DAMPING)) {
                setDamping(config.getFloat(CFG.DAMPING));
            }
        }

        /**
         * Writes all five settings, including zero values; runtime position, velocity and time
         * left are not saved.
         */
        public JMObject<JMNode> getConfig() {
            JMObject<JMNode> config = new JMBasicObject<>();
            config.put(CFG.LIFETIME, getLifetime());
            config.put(CFG.SCALE, getScale());
            config.put(CFG.SPEED, getSpeed());
            config.put(CFG.ROTATION_SPEED, getRotationSpeed());
            config.put(CFG.DAMPING, getDamping());
            return config;
        }

        /**
         * Order per call: count down, respawn if expired, move by the current velocity, then damp.
         * Damping is a fraction per call, not per unit of time: damping 0.1 keeps 90% of the
         * velocity after each call.
         */
        public void update(float initX, float initY, float initAngle, float dt) {
            timeLeft -= dt;
            if (timeLeft < 0) {
                respawn(initX, initY, initAngle);
            }
            x += vx * dt;
            y += vy * dt;
            float dk = getDamping();
            vx -= vx * dk;
            vy -= vy * dk;
        }

        /**
         * The angle is in degrees and vy takes the opposite sign of the sine: speed 5 at angle 90
         * gives vx 0 and vy -5. timeLeft restarts at the full lifetime, which makes the weight in
         * update 0 at that moment.
         */
        protected void respawn(float initX, float initY, float initAngle) {
            x = initX;
            y = initY;
            final float speed = getSpeed();
            vx = speed * MathUtils.cosDeg(initAngle);
            vy = -speed * MathUtils.sinDeg(initAngle);
            timeLeft = getLifetime();
        }

        /**
         * Same lazy property pattern as the influencer settings, over _lifetime.
         */
        public FloatProperty lifetimeProperty() {
            if (lifetime == null) {
                lifetime = new FloatProperty(_lifetime) {
                    @Override
                    protected void invalidate() {
                        _lifetime = getValue();
                        super.invalidate();
                    }
                };
            }
            return lifetime;
        }

        public float getLifetime() {
            return _lifetime;
        }

        public void setLifetime(float lifetime) {
            if (this.lifetime == null) {
                _lifetime = lifetime;
            } else {
                this.lifetime.setValue(lifetime);
            }
        }

        /**
         * 0 before the first update; after any update it is either the counted-down value or a
         * fresh lifetime.
         */
        public float getTimeLeft() {
            return timeLeft;
        }

        /**
         * Scale is compared to the squared distance in the falloff, so it is in squared position
         * units.
         */
        public FloatProperty scaleProperty() {
            if (scale == null) {
                scale = new FloatProperty(_scale) {
                    @Override
                    protected void invalidate() {
                        _scale = getValue();
                        super.invalidate();
                    }
                };
            }
            return scale;
        }

        public float getScale() {
            return _scale;
        }

        public void setScale(float scale) {
            if (this.scale == null) {
                _scale = scale;
            } else {
                this.scale.setValue(scale);
            }
        }

        /**
         * Fraction of velocity removed on each update call.
         */
        public FloatProperty dampingProperty() {
            if (damping == null) {
                damping = new FloatProperty(_damping) {
                    @Override
                    protected void invalidate() {
                        _damping = getValue();
                        super.invalidate();
                    }
                };
            }
            return damping;
        }

        public float getDamping() {
            return _damping;
        }

        public void setDamping(float damping) {
            if (this.damping == null) {
                _damping = damping;
            } else {
                this.damping.setValue(damping);
            }
        }

        /**
         * Speed given to the vortex when it respawns; damping then slows it.
         */
        public FloatProperty speedProperty() {
            if (speed == null) {
                speed = new FloatProperty(_speed) {
                    @Override
                    protected void invalidate() {
                        _speed = getValue();
                        super.invalidate();
                    }
                };
            }
            return speed;
        }

        public float getSpeed() {
            return _speed;
        }

        public void setSpeed(float speed) {
            if (this.speed == null) {
                _speed = speed;
            } else {
                this.speed.setValue(speed);
            }
        }

        /**
         * Multiplies the particle's offset to give the circling velocity; its sign sets the
         * direction of rotation.
         */
        public FloatProperty rotationSpeedProperty() {
            if (rotationSpeed == null) {
                rotationSpeed = new FloatProperty(_rotationSpeed) {
                    @Override
                    protected void invalidate() {
                        _rotationSpeed = getValue();
                        super.invalidate();
                    }
                };
            }
            return rotationSpeed;
        }

        public float getRotationSpeed() {
            return _rotationSpeed;
        }

        public void setRotationSpeed(float rotationSpeed) {
            if (this.rotationSpeed == null) {
                _rotationSpeed = rotationSpeed;
            } else {
                this.rotationSpeed.setValue(rotationSpeed);
            }
        }

        public float getX() {
            return x;
        }

        /**
         * Overwritten by the next respawn.
         */
        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getVx() {
            return vx;
        }

        public float getVy() {
            return vy;
        }
    }
}
