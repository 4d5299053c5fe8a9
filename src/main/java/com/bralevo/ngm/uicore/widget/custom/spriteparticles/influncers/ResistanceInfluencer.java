/*
 * Lowers each in-window particle's resistance by step on every call, whatever dt is.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class ResistanceInfluencer extends Influencer {


	@Override
	protected void update(SpriteParticle part, float dt) {
        part.setResistance(part.getResistance() - this.getStep());
	}
}
