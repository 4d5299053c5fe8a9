/*
 * Collects module classes before startup, then init creates them by reflection, pulls in each
 * module's requires() list depth first and calls init on every instance in that order. The
 * instances list built there is the single order used by cleanup, pause, resume and shutdown.
 * Registration after init is ignored with an error and registration during init throws, and
 * shutdown empties the lists so registration works again.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Modules {
    
    private static Log logger = Logger.getLogger(Modules.class);

    private static List<Class<? extends UICoreModule>> modules = new ArrayList<Class<? extends UICoreModule>>();
    private static List<UICoreModule> moduleInstances = new ArrayList<UICoreModule>();
    private static List<UICoreModule> instances = new ArrayList<UICoreModule>();
    /**
     * Classes already instantiated or being instantiated; each class gets at most one instance
     * from here, and cycles in requires() end.
     */
    private static Set<Class<? extends UICoreModule>> prepared = new HashSet<Class<? extends UICoreModule>>();
    private static boolean initialized;
    /**
     * True only while init runs, so register can refuse calls made from module init methods.
     */
    private static boolean inInit;

    /**
     * Register module
     * 
     * @param modules
     *            module classes
     */
    public static void register(Class<? extends UICoreModule>... modules) {
        for (Class<? extends UICoreModule> moduleClass : modules) {
            register(moduleClass);
        }
    }

    public static void register(Class<? extends UICoreModule> module) {
        logger.info("Register module " + module);
        if (initialized) {
            logger.error("Module registration has no effect when called after initialization now !!!");
            return;
        }
        if (inInit) {
            throw new IllegalStateException(
                    "Modules.register() can't be called inside of module init methods. Use UICoreModule.requires() instead.");
        }
        registerModule(module);
    }

    @Deprecated
    public static void registerInstance(UICoreModule module) {
        moduleInstances.add(module);
    }

    private static void registerModule(Class<? extends UICoreModule> module) {
        // A class registered twice is kept once.
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public static void init() {
        inInit = true;
        logger.info("Initialize registered modules");

        List<Class<? extends UICoreModule>> registered = new ArrayList<Class<? extends UICoreModule>>();
        registered.addAll(modules);

        while (!registered.isEmpty()) {
            // Works on a copy because the registerModule calls made while preparing requirements
            // add classes to modules during this loop.
            Class<? extends UICoreModule> moduleClass = registered.remove(0);
            if (prepared.contains(moduleClass)) continue;
            prepareModule(moduleClass);
        }

        // Modules given through registerInstance are prepared after all class modules, and their
        // requirements are checked against the same prepared set.
        while (!moduleInstances.isEmpty()) {
            prepareModule(moduleInstances.remove(0));
        }

        // init is called only after every module exists, in the order the modules were added to
        // instances.
        for (UICoreModule module : instances) {
            module.init();
        }

        inInit = false;
        initialized = true;
        logger.info("Initialized");
    }

    @SuppressWarnings("unchecked")
    private static void prepareModule(Class<? extends UICoreModule> moduleClass) {
        if (prepared.contains(moduleClass)) {
            return;
        }
        if (logger.hasLevel(Log.Level.DEBUG))
            logger.debug("Prepare module: " + Reflection.simpleName(moduleClass));

        // Marked before instantiation, so a class that fails to instantiate is not retried and
        // stays out of instances.
        prepared.add(moduleClass);

        try {
            prepareModule(Reflection.newInstance(moduleClass));
        } catch (Exception e) {
            logger.error("Can't instantiate module " + moduleClass);
        }
    }

    /**
     * Requirements are prepared before the module is added. Example: A requires B and B requires
     * A; preparing A marks A, then prepares B, which skips A as already marked and is added first,
     * then A is added, giving instances [B, A].
     */
    private static void prepareModule(UICoreModule module) {
        List<Class<? extends UICoreModule>> requirements = module.requires();
        if (!requirements.isEmpty()) {
            for (Class<? extends UICoreModule> requiredModule : requirements) {
                if (prepared.contains(requiredModule)) continue;
                logger.info("Register module " + requiredModule + " required by " + Reflection.simpleName(module));
                registerModule(requiredModule);
                prepareModule(requiredModule);
            }
        }
        instances.add(module);
    }

    public static void cleanup() {
        for (UICoreModule module : instances) {
            module.cleanup();
        }
    }

    public static void shutdown() {
        for (UICoreModule module : instances) {
            module.shutdown();
        }
        // Also forgets all registrations, so modules must be registered again before the next
        // init.
        prepared.clear();
        instances.clear();
        modules.clear();
        initialized = false;
    }

    public static void pause() {
        for (UICoreModule module : instances) {
            module.pause();
        }
    }

    public static void resume() {
        for (UICoreModule module : instances) {
            module.resume();
        }
    }
}
