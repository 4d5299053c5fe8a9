/*
 * Lowers particle resistance by step on each update inside the window, without scaling by dt.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class ResistanceInfluencer extends Influencer {

    @Override
    protected void update(float dt, Particle particle) {
        particle.setResistance(particle.getResistance() - getStep());
    }
}
