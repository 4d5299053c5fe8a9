/*
 * Grows scale by step * dt / 50 per call. For example, step 0.01 with dt 50 adds 0.01.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class ScaleInfluencer extends Influencer {


	@Override
	protected void update(SpriteParticle part, float dt) {
        part.setCurrentScale(part.getCurrentScale() + this.getStep() * dt / 50);
	}
}
