/*
 * Holds four process-wide type factories, one each for update controllers, influencers, volumetric
 * views and forces, that map type names to classes and create instances from them. The factories
 * are registered with Resources in the static initializer; init reuses them and then registers the
 * built-in types under fixed names. The createAndSetup methods read the type name from a config
 * object, create through the matching factory and pass that same config to the new instance's
 * setup. reset drops all four factories, and methods that go through them then throw
 * NullPointerException until initFactories runs again. A static paused flag is also kept here.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller.ScaleUpdateController;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller.UpdateController;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Attractor;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Force;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Repeller;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.ResistanceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.RotateInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.ScaleInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.TransparencyInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.TurbulenceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.AbstractVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.CircleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.RectangleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.VolumetricView;
import com.bralevo.utils.reflection.TypeFactory;

public final class Particles {

    /**
     * Null only after reset; every delegating method below dereferences these without a check.
     */
    private static TypeFactory<UpdateController> fParticleUpdateControllers;
    private static TypeFactory<Influencer> fParticleInfluencers;
    private static TypeFactory<VolumetricView> fParticleVolumetricViews;
    private static TypeFactory<Force> fParticleForces;

    /**
     * Global flag that is only read back through isPaused.
     */
    private static boolean paused;

    static {
        // The factories exist as soon as the class loads, so register and create calls work before
        // init; init is still needed for the built-in types.
        initFactories();
    }

    /**
     * Initialize the library.
     */
    public static void init() {
        initFactories();
        registerDefaultUpdateControllers();
        registerDefaultInfluencers();
        registerDefaultVolumetricViews();
        registerDefaultForces();
    }

    /**
     * Only the influencer factory is checked, since initFactories and reset set or clear all four
     * together.
     */
    protected static boolean isFactoriesInitialized() {
        return fParticleInfluencers != null;
    }

    /**
     * A second call while the factories exist keeps the current ones along with their
     * registrations.
     */
    protected static void initFactories() {
        if (!isFactoriesInitialized()) {
            fParticleUpdateControllers = Resources.registerFactory(UpdateController.class);
            fParticleInfluencers = Resources.registerFactory(Influencer.class);
            fParticleVolumetricViews = Resources.registerFactory(VolumetricView.class);
            fParticleForces = Resources.registerFactory(Force.class);
        }
    }

    /**
     * After this, init or initFactories must run before any other method here is used.
     */
    public static void reset() {
        fParticleUpdateControllers = null;
        fParticleInfluencers = null;
        fParticleVolumetricViews = null;
        fParticleForces = null;
    }

    /**
     * T is chosen by the caller and the cast is unchecked, so asking for the wrong subtype fails
     * with ClassCastException where the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public static <T extends UpdateController> T createParticleUpdateController(String type) {
        return (T) fParticleUpdateControllers.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends UpdateController> T createAndSetupParticleUpdateController(JMObject<JMNode> updateController) {
        // The type key is required; the exception message includes the whole config so the entry
        // lacking it can be found.
        String type = updateController.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle Update Controller type is undefined\n" + updateController);
        }

        T puc = createParticleUpdateController(type);
        // The same config object, type key included, is handed to setup.
        puc.setup(updateController);
        return puc;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Influencer> T createParticleInfluencer(String type) {
        return (T) fParticleInfluencers.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Influencer> T createAndSetupParticleInfluencer(JMObject<JMNode> particleInfluencer) {
        // Same flow as the update controller path: required type key, create through the factory,
        // then setup with the whole config.
        String type = particleInfluencer.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle Influencer type is undefined\n" + particleInfluencer);
        }

        T pi = createParticleInfluencer(type);
        pi.setup(particleInfluencer);
        return pi;
    }

    /**
     * The bound is AbstractVolumetricView while the factory holds VolumetricView, so the unchecked
     * cast also narrows to the abstract base.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractVolumetricView> T createParticleVolumetricView(String type) {
        return (T) fParticleVolumetricViews.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractVolumetricView> T createAndSetupParticleVolumetricView(JMObject<JMNode> volumetricView) {
        String type = volumetricView.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle Volumetric view type is undefined\n" + volumetricView);
        }

        T vv = createParticleVolumetricView(type);
        vv.setup(volumetricView);
        return vv;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Force> T createParticleForce(String type) {
        return (T) fParticleForces.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Force> T createAndSetupParticleForce(JMObject<JMNode> particleForce) {
        String type = particleForce.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle force type is undefined\n" + particleForce);
        }

        T f = createParticleForce(type);
        f.setup(particleForce);
        return f;
    }

    /**
     * Registrations live in the shared factory and apply to every later create call that uses that
     * type name.
     */
    public static void registerUpdateController(String type, Class<? extends UpdateController> clazz) {
        fParticleUpdateControllers.register(type, clazz);
    }

    public static void registerParticleInfluencer(String type, Class<? extends Influencer> clazz) {
        fParticleInfluencers.register(type, clazz);
    }

    public static void registerParticleVolumetricView(String type, Class<? extends AbstractVolumetricView> clazz) {
        fParticleVolumetricViews.register(type, clazz);
    }

    public static void registerParticleForce(String type, Class<? extends Force> clazz) {
        fParticleForces.register(type, clazz);
    }

    /**
     * The alias becomes another name for an already registered type; the flag goes to the factory
     * unchanged.
     */
    public static void addParticleUpdateControllerAlias(String type, String alias, boolean overrideExistingAlias) {
        fParticleUpdateControllers.registerAlias(type, alias, overrideExistingAlias);
    }

    public static void addParticleInfluencerAlias(String type, String alias, boolean overrideExistingAlias) {
        fParticleInfluencers.registerAlias(type, alias, overrideExistingAlias);
    }

    public static void addParticleVolumetricViewAlias(String type, String alias, boolean overrideExistingAlias) {
        fParticleVolumetricViews.registerAlias(type, alias, overrideExistingAlias);
    }

    public static void addParticleForceAlias(String type, String alias, boolean overrideExistingAlias) {
        fParticleForces.registerAlias(type, alias, overrideExistingAlias);
    }

    /**
     * Lookups run both ways: type name to class here, class to registered name in the Type methods
     * below.
     */
    public static Class<? extends UpdateController> particleUpdateControllerClass(String type) {
        return fParticleUpdateControllers.typeClass(type);
    }

    public static Class<? extends Influencer> particleInfluencerClass(String type) {
        return fParticleInfluencers.typeClass(type);
    }

    public static Class<? extends VolumetricView> particleVolumetricViewClass(String type) {
        return fParticleVolumetricViews.typeClass(type);
    }

    public static Class<? extends Force> particleForceClass(String type) {
        return fParticleForces.typeClass(type);
    }

    public static String particleInfluencerType(Class<? extends Influencer> cls) {
        return fParticleInfluencers.classType(cls);
    }

    public static String particleVolumetricViewType(Class<? extends VolumetricView> cls) {
        return fParticleVolumetricViews.classType(cls);
    }

    public static String particleUpdateControllerType(Class<? extends UpdateController> clazz) {
        return fParticleUpdateControllers.classType(clazz);
    }

    /**
     * Applies one setting to all four factories; per-factory control is only possible through the
     * raw factory getters.
     */
    public static void allowOverride(boolean allowOverride) {
        fParticleUpdateControllers.allowOverride(allowOverride);
        fParticleInfluencers.allowOverride(allowOverride);
        fParticleVolumetricViews.allowOverride(allowOverride);
        fParticleForces.allowOverride(allowOverride);
    }

    public static void failFast(boolean failFast) {
        fParticleUpdateControllers.failFast(failFast);
        fParticleInfluencers.failFast(failFast);
        fParticleVolumetricViews.failFast(failFast);
        fParticleForces.failFast(failFast);
    }

    /**
     * Forwards to allowDeprecations on each factory.
     */
    public static void deprecations(boolean deprecations) {
        fParticleUpdateControllers.allowDeprecations(deprecations);
        fParticleInfluencers.allowDeprecations(deprecations);
        fParticleVolumetricViews.allowDeprecations(deprecations);
        fParticleForces.allowDeprecations(deprecations);
    }
    /**
     * <b>Direct access to type factory is not advised, use it on your own risk</b>
     */
    public static TypeFactory<UpdateController> getParticleUpdateControllersTypeFactory() {
        return fParticleUpdateControllers;
    }
    /**
     * <b>Direct access to type factory is not advised, use it on your own risk</b>
     */
    public static TypeFactory<Influencer> getParticleInfluencersTypeFactory() {
        return fParticleInfluencers;
    }
    /**
     * <b>Direct access to type factory is not advised, use it on your own risk</b>
     */
    public static TypeFactory<VolumetricView> getParticleVolumetricViewTypeFactory() {
        return fParticleVolumetricViews;
    }
    /**
     * <b>Direct access to type factory is not advised, use it on your own risk</b>
     */
    public static TypeFactory<Force> getParticleForceTypeFactory() {
        return fParticleForces;
    }

    /**
     * These strings are the values a config's type key must hold to select the built-in
     * influencers.
     */
    private static void registerDefaultInfluencerClasses() {
        registerParticleInfluencer("resistance", ResistanceInfluencer.class);
        registerParticleInfluencer("rotate", RotateInfluencer.class);
        registerParticleInfluencer("scale", ScaleInfluencer.class);
        registerParticleInfluencer("transparency", TransparencyInfluencer.class);
        registerParticleInfluencer("turbulence", TurbulenceInfluencer.class);
    }

    /**
     * Built-in volumetric views are selected by the names point, rectangle and circle.
     */
    private static void registerDefaultVolumetricViewClasses() {
        registerParticleVolumetricView("point", PointVolumetricView.class);
        registerParticleVolumetricView("rectangle", RectangleVolumetricView.class);
        registerParticleVolumetricView("circle", CircleVolumetricView.class);
    }

    /**
     * Built-in forces are selected by the names attractor and repeller.
     */
    private static void registerDefaultForceClasses() {
        registerParticleForce("attractor", Attractor.class);
        registerParticleForce("repeller", Repeller.class);
    }

    /**
     * The only built-in update controller, under the name simple-scale.
     */
    public static void registerDefaultUpdateControllers() {
        registerUpdateController("simple-scale", ScaleUpdateController.class);
    }

    /**
     * init calls these public methods in order after initFactories; each can also be called alone
     * to register one category again.
     */
    public static void registerDefaultInfluencers() {
        registerDefaultInfluencerClasses();
    }

    public static void registerDefaultVolumetricViews() {
        registerDefaultVolumetricViewClasses();
    }

    public static void registerDefaultForces() {
        registerDefaultForceClasses();
    }

    /**
     * Sets the global flag only; nothing in this class stops running particles.
     */
    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }
}
