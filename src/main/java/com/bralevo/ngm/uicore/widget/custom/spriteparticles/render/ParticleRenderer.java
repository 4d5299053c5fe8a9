/*
 * Draws one sprite particle. It saves the graphics state, sets alpha from the particle's opacity
 * clamped to 0..1, and moves to the particle's position. It then scales and rotates using half the
 * texture size as the pivot, paints the current frame, and restores the state so these changes end
 * with this particle.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.utils.MathUtils;

public class ParticleRenderer {

	public void setup(JMObject<JMNode> config) {
	}

	public void paint(G2D g, SpriteParticle particle) {
		SpriteParticle.Texture t = particle.getTexture();
		G2DState state = g.save();
		state.alpha(Math.max(0, Math.min(1, particle.getCurrentOpacity())));
		Transform2D transform = state.transform();
		transform.translate(particle.getCurrentX(), particle.getCurrentY());
		float hw = t.width() / 2f;
		float hh = t.height() / 2f;
		transform.scale(particle.getCurrentScale(), particle.getCurrentScale(), hw, hh);
		transform.rotate(MathUtils.toRadians(particle.getCurrentRotate()), hw, hh);
		t.paintFrame(g);
		g.restore();
	}

	interface CFG {
	}
}
