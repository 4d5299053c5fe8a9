/*
 * Adds step to the particle's current rotation on every call, whatever the frame's dt is.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class RotateInfluencer extends Influencer {


	@Override
	protected void update(SpriteParticle part, float dt) {
        part.setCurrentRotate(part.getCurrentRotate() + this.getStep());
	}
}
