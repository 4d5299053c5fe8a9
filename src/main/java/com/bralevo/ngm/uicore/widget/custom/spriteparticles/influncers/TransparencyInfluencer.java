/*
 * Lowers opacity by step * dt / 50 per call. For example, step 0.02 with dt 25 subtracts 0.01.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class TransparencyInfluencer extends Influencer {

	@Override
	protected void update(SpriteParticle part, float dt) {
		part.setCurrentOpacity(part.getCurrentOpacity() - this.getStep() * dt / 50);
	}
}
