/*
 * Keeps three static registries that turn a type name into a new instance: one for features, one
 * for win calculators and one for game modes. Each Provider wraps a TypeFactory in which classes
 * are registered under a type string. createAndSetup reads the "type" value from a config node,
 * creates the matching class and passes that same node to its setup. reset unregisters everything
 * from all three factories, so types must be registered again before anything can be created.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.engine.math.AbstractWinCalculator;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.TypeFactory;

/**
 * Features holder with different features providers
 */
@SuppressWarnings("unused,unchecked")
public final class Features {

    private static final Provider<Feature> features = new Provider<>("[FeatureFactory] ");
    private static final Provider<AbstractWinCalculator> calculators = new Provider<>("[CalculatorFactory] ");
    private static final Provider<GameMode> modes = new Provider<>("[FeatureModeFactory] ");

    public static void reset() {
        features.getFactory().unregisterAll();
        calculators.getFactory().unregisterAll();
        modes.getFactory().unregisterAll();
    }

    public static Provider<Feature> getFeatureProvider() {
        return features;
    }

    public static Provider<AbstractWinCalculator> getCalculatorProvider() {
        return calculators;
    }

    public static Provider<GameMode> getModeProvider() {
        return modes;
    }


    /**
     * The bound on K requires every registered class to be configurable from a JMObject node, and
     * that is what lets createAndSetup call setup(node).
     */
    public static class Provider<K extends Configurable<JMObject<JMNode>>> {

        private TypeFactory<K> factory;

        public Provider(String logPrefix) {
            factory = new TypeFactory<>(logPrefix);
        }

        public TypeFactory<K> getFactory() {
            return factory;
        }

        public void register(String type, Class<? extends K> cls) {
            factory.register(type, cls);
        }

        /**
         * The cast to T is unchecked, so asking for a subtype other than the registered class
         * fails with a ClassCastException at the caller's assignment rather than here.
         */
        public <T extends K> T create(String type) {
            return (T) factory.create(type);
        }

        public <T extends K> T createAndSetup(JMObject<JMNode> node) {
            String type = node.getString("type");
            // A node whose type is null is rejected before anything is created, and the message
            // includes the whole node for diagnosis.
            if (type == null) {
                throw new IllegalArgumentException("Feature type is undefined\n" + node);
            }
            T instance = create(type);
            // Setup runs before the instance is returned, so callers only ever receive objects
            // that have already been configured from the node.
            instance.setup(node);
            return instance;
        }
    }

}
