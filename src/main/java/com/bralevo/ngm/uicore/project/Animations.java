package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains methods to access configured animations and interpolators
 *
 * @see TweenAnimation
 * @see Interpolator
 * @see TypeFactory
 */
public class Animations {

    // Interpolators
    private static Map<String, Interpolator> interpolators = new HashMap<>();

    private static TypeFactory<Interpolator> fInterpolators;
    private static TypeFactory<TweenAnimation> fTweens;

    /** Package private */
    static void init() {
        // Until init() runs, both factories are null, so every register/create call and the
        // allowOverride, failFast and deprecations switches would throw NullPointerException.
        fInterpolators = Resources.registerFactory(Interpolator.class, "interpolators");
        fTweens = Resources.registerFactory(TweenAnimation.class, "animations");
    }

    /**
     * Clears named instances and drops both factories; init() must run again before any
     * class-based registration or creation.
     */
    public static void reset() {
        interpolators.clear();
        fTweens = null;
        fInterpolators = null;
    }

    /**
     * Same as {@link #registerTween}
     *
     * @param name
     * @param tween
     */
    public static void register(String name, Class<? extends TweenAnimation> tween) {
        registerTween(name, tween);
    }

    /**
     * Binds reusable {@link TweenAnimation} class to a symbolic name as valid
     * {@link TypeFactory}
     *
     * @param name
     * @param tween
     */
    public static void registerTween(String name, Class<? extends TweenAnimation> tween) {
        fTweens.register(name, tween);
    }

    /**
     * Binds reusable {@link Interpolator} class to a symbolic name as valid
     * {@link TypeFactory}
     *
     * @param name
     * @param interpolatorClass
     */
    public static void registerInterpolator(String name, Class<? extends Interpolator> interpolatorClass) {
        fInterpolators.register(name, interpolatorClass);
    }

    /**
     * Binds reusable {@link Interpolator} to a symbolic name for fast retrieval
     *
     * @param name
     * @param interpolator
     */
    public static void registerInterpolator(String name, Interpolator interpolator) {
        interpolators.put(name, interpolator);
    }

    /**
     * Returns registered interpolator by reference name or null
     *
     * @param name
     * @return Interpolator
     */
    public static Interpolator getInterpolator(String name) {
        return interpolators.get(name);
    }

    /**
     * Returns {@link Interpolator} instance based on different source values: <ul>
     * <li>string - returns existing {@link Interpolator} instance which was
     * previously register with {@link #registerInterpolator(String, Interpolator)}</li>
     * <li>array - creates {@link Interpolator.Set} instance</li>
     * <li>object - creates {@link Interpolator} instance previously registered
     * with {@link #registerInterpolator(String, Class)} and applies its setup</li>
     * </ul>
     * <p>
     * 
     * @param interpolatorNode
     * @return Interpolator
     */
    public static Interpolator getInterpolator(JMNode interpolatorNode) {
        switch (interpolatorNode.nodeType()) {
            case VALUE: {
                // A value node without text falls back to "linear"; the name is lower-cased, so
                // only lower-case keys registered as instances can match here.
                String name = ((JMValue) interpolatorNode).asText("linear").toLowerCase();
                // Looks up the instance map only; names registered as classes are not found here,
                // and an unknown name yields null.
                return getInterpolator(name);
            }
            case ARRAY:
                return new Interpolator.Set((JMArray) interpolatorNode);
            case OBJECT: {
                JMObject<JMNode> object = JMM.toObject(interpolatorNode);
                return createAndSetupInterpolator(object);
            }
        }
        // Any other node type yields null rather than throwing.
        return null;
    }

    /**
     * Returns all known names of the registered default and user interpolators
     *
     * @return Set<String>
     */
    public static Collection<String> getRegisteredInterpolators() {
        // Returns the live key set of the instance map, so later registrations or reset() show
        // through it; class-registered names are not included.
        return interpolators.keySet();

    }

    /**
     * Creates tween previously registered with {@link #registerTween(String, Class)}
     *
     * @param name
     * @return Tween
     *
     * @see #create(String)
     */
    public static TweenAnimation createTween(String name) {
        return fTweens.create(name);
    }

    /**
     * Creates tween by using internal type factory {@link #createTween(String)} and apply {@link
     * TweenAnimation#setup(JMNode)} <p> Throws exception if "type" property is not found in source
     * node
     *
     * @param object
     * @return Tween
     */
    public static TweenAnimation createAndSetupTween(JMObject<JMNode> object) {
        // A missing "type" throws, while an unknown type is left to the factory's create.
        String type = object.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("TweenAnimation type is undefined\n" + object);
        }
        TweenAnimation tween = createTween(type);
        tween.setup(object);
        return tween;
    }

    /**
     * Same as {@link #createTween(String)}
     *
     * @param name
     * @return
     *
     * @see {@link #createTween(String)}
     */
    public static TweenAnimation create(String name) {
        return createTween(name);
    }

    /**
     * Same as {@link #createAndSetupTween(JMObject)}
     *
     * @param node
     * @return
     *
     * @see {@link #createAndSetupTween(JMObject)}
     */
    public static TweenAnimation createAndSetup(JMObject<JMNode> node) {
        return createAndSetupTween(node);
    }

    //-------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    public static <T extends Interpolator> T createInterpolator(String name) {
        // Unchecked cast: a caller choosing a T that does not match the registered class gets a
        // ClassCastException at the assignment site.
        return (T) fInterpolators.create(name);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Interpolator> T createAndSetupInterpolator(JMObject<JMNode> object) {
        String type = object.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Interpolator type is undefined\n" + object);
        }
        Interpolator interpolator = createInterpolator(type);
        interpolator.setup(object);
        return (T) interpolator;
    }

    /**
     * Instances go into the plain map and classes into the factory, so the same name such as
     * "cycle" can exist in both without clashing.
     */
    public static void registerDefaultInterpolators() {
        registerDefaultInterpolatorInstances();
        registerDefaultInterpolatorClasses();
    }
    
    /**
     * Needs init() first, because it registers through fInterpolators.
     */
    private static void registerDefaultInterpolatorClasses() {
        registerInterpolator("cycle", Interpolator.Cycle.class);

        registerInterpolator("accelerate", Interpolator.Accelerate.class);
        // The alias must be added after "accelerate" is registered, so that "ease" has a target to
        // point to.
        Animations.getInterpolatorsTypeFactory().registerAlias("ease", "accelerate", true);
        registerInterpolator("anticipate", Interpolator.Anticipate.class);
        registerInterpolator("bounce", Interpolator.Bounce.class);
        registerInterpolator("elastic", Interpolator.Elastic.class);
        registerInterpolator("trace", Interpolator.Trace.class);
        registerInterpolator("inout", Interpolator.InOut.class);
    }
    
    private static void registerDefaultInterpolatorInstances(){
        registerInterpolator("noop", Interpolator.NOOP);
        registerInterpolator("linear", Interpolator.LINEAR);
        registerInterpolator("ease.in", Interpolator.EASE_IN);
        registerInterpolator("ease.out", Interpolator.EASE_OUT);
        registerInterpolator("ease.inout", Interpolator.EASE_INOUT);
        registerInterpolator("anticipate.in", Interpolator.ANTICIPATE_IN);
        registerInterpolator("anticipate.out", Interpolator.ANTICIPATE_OUT);
        registerInterpolator("anticipate.inout", Interpolator.ANTICIPATE_INOUT);
        registerInterpolator("bounce.in", Interpolator.BOUNCE_IN);
        registerInterpolator("bounce.out", Interpolator.BOUNCE_OUT);
        registerInterpolator("bounce.inout", Interpolator.BOUNCE_INOUT);
        registerInterpolator("elastic.in", Interpolator.ELASTIC_IN);
        registerInterpolator("elastic.out", Interpolator.ELASTIC_OUT);
        registerInterpolator("elastic.inout", Interpolator.ELASTIC_INOUT);
        registerInterpolator("cycle.1", Interpolator.CYCLE_1);
        registerInterpolator("cycle.2", Interpolator.CYCLE_2);
        registerInterpolator("cycle.3", Interpolator.CYCLE_3);
        registerInterpolator("cycle.4", Interpolator.CYCLE_4);
        registerInterpolator("cycle.5", Interpolator.CYCLE_5);
        registerInterpolator("cycle.6", Interpolator.CYCLE_6);
        registerInterpolator("cycle.7", Interpolator.CYCLE_7);
        registerInterpolator("cycle.8", Interpolator.CYCLE_8);
        registerInterpolator("cycle.9", Interpolator.CYCLE_9);
        registerInterpolator("cycle.10", Interpolator.CYCLE_10);
    }

    public static TypeFactory<TweenAnimation> getTweensTypeFactory() {
        return fTweens;
    }

    public static TypeFactory<Interpolator> getInterpolatorsTypeFactory() {
        return fInterpolators;
    }

    /**
     * These switches apply to both factories at once and need init() first.
     */
    public static void allowOverride(boolean allow) {
        fTweens.allowOverride(allow);
        fInterpolators.allowOverride(allow);
    }

    public static void failFast(boolean failfast) {
        fTweens.failFast(failfast);
        fInterpolators.failFast(failfast);
    }

    public static void deprecations(boolean allow) {
        fTweens.allowDeprecations(allow);
        fInterpolators.allowDeprecations(allow);
    }

}
