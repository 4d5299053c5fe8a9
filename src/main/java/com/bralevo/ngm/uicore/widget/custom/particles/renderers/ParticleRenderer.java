package com.bralevo.ngm.uicore.widget.custom.particles.renderers;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.ngm.uicore.widget.custom.particles.ParticleSystemController;
import com.bralevo.ngm.uicore.widget.custom.particles.textures.Texture;
import com.bralevo.utils.MathUtils;

/**
 * The common class for Particles rendering.
 */
public class ParticleRenderer {

    private ParticleSystemController controller;

    public void set(ParticleSystemController controller) {
        this.controller = controller;
    }

    public void init() {

    }

    /**
     * Rendering the single particle.
     * @param g2d {@link G2D}
     * @param particle the Particle which will be rendered in {@code g2d}
     */
    public void update(G2D g2d, Particle particle) {
        Texture texture = particle.getTexture();

        // Every state change below is made on the saved state and undone by the restore at the
        // end, so one particle's alpha and transform never carry into the next.
        G2DState state = g2d.save();

        // Opacity is clamped to [0, 1]; for example 1.4 paints fully opaque and -0.2 paints fully
        // transparent.
        state.alpha(Math.max(0, Math.min(1, particle.getOpacity())));

        // Apply scaling, rotate and translate
        Transform2D transform = state.transform();

        transform.translate(particle.getCurrentX(), particle.getCurrentY());

        // Half the texture size is the pivot, so a 64x32 texture scales and rotates about (32,
        // 16), its centre, not its top-left corner.
        float powenWidth = texture.width() / 2.f, powenHeight = texture.height() / 2.f;

        transform.scale(particle.getCurrentScale(), particle.getCurrentScale(), powenWidth, powenHeight);

        // The rotation is kept in degrees on the particle and converted here.
        transform.rotate(MathUtils.toRadians(particle.getCurrentRotate()), powenWidth, powenHeight);

        // Rendering only texture of current particle
        texture.paint(g2d);

        // Must pair with the save above on every path, or the transform accumulates across
        // particles.
        g2d.restore();
    }
}
