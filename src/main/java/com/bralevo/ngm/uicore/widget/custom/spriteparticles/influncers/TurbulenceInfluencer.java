/*
 * Steers particle velocity toward the flow around a list of moving vortices. Each vortex has
 * configured lifetime, scale, speed, rotation speed and damping, plus runtime position, velocity
 * and a countdown. For each in-window particle, update blends the particle's velocity toward each
 * vortex's rotational-plus-drift velocity, weighted by distance and by the vortex's age. It then
 * advances that vortex one step, and when its countdown ends the vortex respawns at the particle's
 * initial position and angle. The vortex state is shared by every particle this influencer
 * handles, so each particle call moves every vortex again.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class TurbulenceInfluencer extends Influencer {

	/**
	 * Inside this class CFG resolves to this interface, so the inherited keys and the vortices key
	 * are both reachable through it.
	 */
	interface CFG extends Influencer.CFG {
		String VORTICES = "vortices";
	}

	/**
	 * Holds configured settings, which setup and getConfig read and write, and runtime motion
	 * state, which is never serialized.
	 */
	public static class Vortex implements Configurable<JMObject<JMNode>> {
				
		interface CFG {
			String LIFETIME = "lifetime";
			String SCALE = "scale";
	        String SPEED = "speed";
	        String ROTATION_SPEED = "rotation-speed";
	        String DAMPING = "damping";
        }

		private FloatProperty lifetime;
		private FloatProperty scale;
		private FloatProperty damping;
		private FloatProperty speed;
		private FloatProperty rotationSpeed;

		/**
		 * Lifetime and scale default to 0, which makes the influence weight in the outer update
		 * zero until both are set.
		 */
		private float _lifetime;
        private float _scale;
        private float _damping = 0.0f;
        private float _speed = 0.0f;
        private float _rotationSpeed = 0.0f;

        /**
         * Runtime state starts at the origin with zero velocity and zero timeLeft, so the first
         * update with a positive dt drives timeLeft negative and respawns the vortex.
         */
        private float x;
		private float y;
		private float vx;
		private float vy;

		private float timeLeft;

        @Override
        public void setup(JMObject<JMNode> config) {
            if (config.contains(CFG.LIFETIME)) setLifetime(config.getFloat(CFG.LIFETIME));
            if (config.contains(CFG.SCALE)) setScale(config.getFloat(CFG.SCALE));
            if (config.contains(CFG.SPEED)) setSpeed(config.getFloat(CFG.SPEED));
            if (config.contains(CFG.ROTATION_SPEED)) setRotationSpeed(config.getFloat(CFG.ROTATION_SPEED));
            if (config.contains(CFG.DAMPING)) setDamping(config.getFloat(CFG.DAMPING));
        }

        public JMObject<JMNode> getConfig() {
            JMObject<JMNode> ret = new JMBasicObject<>();
            ret.put(CFG.LIFETIME, getLifetime());
            ret.put(CFG.SCALE, getScale());
            ret.put(CFG.SPEED, getSpeed());
            ret.put(CFG.ROTATION_SPEED, getRotationSpeed());
            ret.put(CFG.DAMPING, getDamping());
            return ret;
        }

		/**
		 * Counts down, respawns when time runs out, moves by velocity * dt, then applies damping.
		 * Damping is per call, not scaled by dt. With damping 0.1, vx goes 10, 9, 8.1, and with
		 * damping 1 the vortex stops after one move.
		 */
		public void update(float x, float y, float angle, float dt) {
			this.timeLeft -= dt;
			// Respawn happens before the move, so a new vortex already travels one step in the
			// same call.
			if (this.timeLeft < 0) respawn(x, y, angle);
			
			this.x += this.vx * dt;
			this.y += this.vy * dt;
	        float dumping = getDamping();
			this.vx -= this.vx * dumping;
			this.vy -= this.vy * dumping;

		}

		/**
		 * The angle is in degrees, and vy is negated. Angle 0 with speed 5 gives (5, 0), and angle
		 * 90 gives roughly (0, -5). timeLeft resets to the full lifetime.
		 */
		protected void respawn(float x, float y, float angle) {
			this.x = x;
			this.y = y;
			
	        float speed = getSpeed();
			this.vx = MathUtils.cosDeg(angle) * speed;
			this.vy = -speed * MathUtils.sinDeg(angle);
			this.timeLeft = getLifetime();
		}


		public FloatProperty lifetimeProperty() {
            if(lifetime == null){
                lifetime = new FloatProperty(_lifetime){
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

        public void setLifetime(float value) {
            if(lifetime == null){
                _lifetime = value;
            } else {
                lifetime.setValue(value);
            }
        }

        public float getTimeLeft() {
            return this.timeLeft;
        }


		public FloatProperty scaleProperty() {
            if(scale == null){
                scale = new FloatProperty(_scale){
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

        public void setScale(float value) {
            if(scale == null){
                _scale = value;
            } else {
                scale.setValue(value);
            }
        }


		public FloatProperty dampingProperty() {
            if(damping == null){
                damping = new FloatProperty(_damping){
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

        public void setDamping(float value) {
            if(damping == null){
                _damping = value;
            } else {
                damping.setValue(value);
            }
        }


		public FloatProperty speedProperty() {
            if(speed == null){
                speed = new FloatProperty(_speed){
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

        public void setSpeed(float value) {
            if(speed == null){
                _speed = value;
            } else {
                speed.setValue(value);
            }
        }


		public FloatProperty rotationSpeedProperty() {
            if(rotationSpeed == null){
                rotationSpeed = new FloatProperty(_rotationSpeed){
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

        public void setRotationSpeed(float value) {
            if(rotationSpeed == null){
                _rotationSpeed = value;
            } else {
                rotationSpeed.setValue(value);
            }
        }


		public float getX() {
			return x;
		}
		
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
	
    /**
     * setup appends to this list rather than replacing it, so calling setup twice keeps the
     * vortices from both configs.
     */
    private List<Vortex> vortices = new ArrayList<>();
	
	@Override
	public void setup(JMObject<JMNode> config) {
		super.setup(config);
		if (config.contains(CFG.VORTICES))
		{
			// Each array element is converted to an object and configured as a new Vortex.
			JMArray vortices = JMM.toArray(config.get(CFG.VORTICES));
			for (int i = 0; i < vortices.size(); i++) 
			{
				Vortex vortex = new Vortex();
				vortex.setup(JMM.toObject(vortices.get(i)));
				this.vortices.add(vortex);
			}
		}
	}

	@Override
	public JMObject<JMNode> getConfig() {
		JMObject<JMNode> ret = super.getConfig();
		List<Vortex> vorts = getVortices();

		// The vortices key is left out when the list is empty, and setup then adds nothing.
		if (vorts != null && !vorts.isEmpty())
		{
			JMArray vortices = new JMBasicArray<>();
			for (Vortex vort : vorts) 
			{
				vortices.add(vort.getConfig());
			}
			ret.put(CFG.VORTICES, vortices);
		}
		return ret;
	}
	
	@Override
	protected void update(SpriteParticle part, float dt) {
		// The size is read once, so the list must not change length during the loop.
		for (int i = 0, n = vortices.size() ; i < n ; i++) 
		{
			Vortex vortex = vortices.get(i);
			// The particle's offset from the vortex center.
			float x = part.getCurrentX() - vortex.getX();
			float y = part.getCurrentY() - vortex.getY();
	        // The perpendicular of the offset scaled by rotation speed gives swirl around the
	        // center, and the vortex's own velocity is added as drift. Offset (2, 0) with rotation
	        // speed 0.5 gives (0, 1) plus the vortex velocity.
	        float rotVX = -y * vortex.getRotationSpeed() + vortex.getVx();
	        float rotVY = x * vortex.getRotationSpeed() + vortex.getVy();
			
			// Influence falls off with distance and peaks halfway through the vortex's life
			float d = x*x + y*y;
	        // pr is 1 at the center and 0.5 when the squared distance equals scale. Scale 0 would
	        // divide by zero, but the next lines then force p to 0.
	        float pr = 1f / (1f + d / vortex.getScale());
			// t runs from 1 at respawn to 0 at expiry, so 4t(1-t) is 0.75 at t = 0.25 and 1 at t =
			// 0.5.
			double t = vortex.getTimeLeft()/vortex.getLifetime();
			// With t = 0.5 and the squared distance equal to scale, p is 0.5.
			float p = (vortex.getScale() == 0 || vortex.getLifetime() == 0) ? 0f : (float) (pr * (4 * t * (1 - t))); 
			
	        float bx = part.getVx();
	        // A linear blend: p 0 keeps the particle's velocity, and p 1 replaces it. For example,
	        // bx 4, rotVX 0 and p 0.5 give 2.
	        part.setVx(bx + (rotVX - bx) * p);
	        
	        float by = part.getVy();
	        part.setVy(by + (rotVY - by) * p);
			
			// The vortex advances only after it has influenced this particle. A respawn is
			// anchored to this particle's initial position and angle.
			vortex.update(part.getInitX(), part.getInitY(), part.getInitAngle(), dt);
		}
	}

	/**
	 * Returns the live list, so vortices added through it take part in later updates.
	 */
	public List<Vortex> getVortices() {
		return vortices;
	}

}
