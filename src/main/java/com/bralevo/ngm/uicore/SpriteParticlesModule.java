/*
 * Module that registers the two sprite particle widget types and ties the shared Particles state
 * to the module lifecycle: init, reset on shutdown, and pause and resume.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticlesPanel;

public class SpriteParticlesModule extends UICoreModule {

    public static void register() {
        Modules.register(SpriteParticlesModule.class);
    }

    @Override
    public void init() {
        // Particles is initialised before its widgets are registered.
        Particles.init();
        Widgets.register("sprite.particles", SpriteParticles.class);
        Widgets.register("sprite.particles.view", SpriteParticlesPanel.class);
    }

    @Override
    public void shutdown() {
        Particles.reset();
        super.shutdown();
    }

    @Override
    public void pause() {
        // The module pauses first and resumes first, and Particles follows in both cases.
        super.pause();
        Particles.pause();
    }

    @Override
    public void resume() {
        super.resume();
        Particles.resume();
    }

}
