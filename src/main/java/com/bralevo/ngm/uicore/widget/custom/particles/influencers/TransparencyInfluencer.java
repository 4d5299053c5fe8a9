/*
 * Fades opacity by step times dt / 50; for example step 0.01 and dt 16 remove 0.0032 per update.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class TransparencyInfluencer extends Influencer {

    @Override
    protected void update(float dt, Particle particle) {
        particle.setOpacity(particle.getOpacity() - getStep() * dt / 50f);
    }

}
