/*
 * Adds step to the particle's rotation on each update inside the window, ignoring dt, so the rate
 * follows the call rate.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class RotateInfluencer extends Influencer {

    @Override
    protected void update(float dt, Particle particle) {
        particle.setCurrentRotate(particle.getCurrentRotate() + getStep());
    }

}
