/*
 * Module that sets up the particle system. init creates factories for influencers, volumetric
 * views and forces, fills each one with its named types and registers the particlesystem widget.
 * The factories are held in static fields so the static getters can reach them from anywhere, and
 * shutdown clears those fields again.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.widget.custom.particles.ParticleSystem;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Attractor;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Repeller;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.ResistanceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.RotateInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.ScaleInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.TransparencyInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.TurbulenceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.CircleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.RectangleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.VolumetricView;

public class ParticlesModule extends UICoreModule {

    /**
     * Static and shared by every instance. These are null before init and after shutdown, so the
     * getters return null at those times.
     */
    private static ResourceFactory<Influencer> fInfluencers;
    private static ResourceFactory<VolumetricView> fVolumetricViews;
    private static ResourceFactory<Force> fForces;

    public static void register() {
        Modules.register(ParticlesModule.class);
    }

    @Override
    public void init() {
        // initFactories must run first, because each register method reads its factory through the
        // static getter.
        initFactories();
        registerInfluencers();
        registerVolumetricViews();
        registerForces();
        Widgets.register("particlesystem", ParticleSystem.class);
    }

    @Override
    public void shutdown() {
        cleanupFactories();
        super.shutdown();
    }

    /**
     * Registers one factory per resource base class with Resources and keeps the returned handles.
     */
    protected void initFactories() {
        fInfluencers = Resources.registerFactory(Influencer.class);
        fVolumetricViews = Resources.registerFactory(VolumetricView.class);
        fForces = Resources.registerFactory(Force.class);
    }

    /**
     * Only drops the static references. Nothing here unregisters the factories from Resources.
     */
    protected void cleanupFactories() {
        fInfluencers = null;
        fVolumetricViews = null;
        fForces = null;
    }

    /**
     * Returns null while the module is not initialised.
     */
    public static ResourceFactory<Influencer> getInfluencersFactory() {
        return fInfluencers;
    }

    public static ResourceFactory<VolumetricView> getVolumetricViewFactory() {
        return fVolumetricViews;
    }

    public static ResourceFactory<Force> getForcesFactory() {
        return fForces;
    }

    /**
     * Maps the config names resistance, rotate, scale, transparency and turbulence to influencer
     * classes. A subclass overriding this can add more names.
     */
    protected void registerInfluencers() {
        ResourceFactory<Influencer> rf = getInfluencersFactory();
        rf.register("resistance", ResistanceInfluencer.class);
        rf.register("rotate", RotateInfluencer.class);
        rf.register("scale", ScaleInfluencer.class);
        rf.register("transparency", TransparencyInfluencer.class);
        rf.register("turbulence", TurbulenceInfluencer.class);
    }

    /**
     * Maps point, rectangle and circle to their volumetric view classes.
     */
    protected void registerVolumetricViews() {
        ResourceFactory<VolumetricView> rf = getVolumetricViewFactory();
        rf.register("point", PointVolumetricView.class);
        rf.register("rectangle", RectangleVolumetricView.class);
        rf.register("circle", CircleVolumetricView.class);
    }

    /**
     * Maps attractor and repeller to their force classes.
     */
    protected void registerForces() {
        ResourceFactory<Force> rf = getForcesFactory();
        rf.register("attractor", Attractor.class);
        rf.register("repeller", Repeller.class);
    }
}
