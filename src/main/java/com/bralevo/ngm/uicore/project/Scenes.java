package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registry of scene descriptors and factory of scene instances.
 */
public final class Scenes {

    private Scenes() {
    }

    // LOGGER
    private static Log log = Logger.getLogger(Scenes.class);

    private static Map<String, Descriptor> bindings = new HashMap<String, Descriptor>();
    private static ViewBinder viewBinder;
    private static boolean defaultSceneCaching = false;
    private static boolean defaultSetupBeforeLoad = true;

    // //////////////////////////////////////////////////////////
    // INIT, RESET, SHUTDOWN
    // //////////////////////////////////////////////////////////
    static void init(ViewBinder viewBinder) {
        // Replaces the map rather than clearing it, so any previously returned view of the old
        // registry keeps the old entries.
        Scenes.viewBinder = viewBinder;
        bindings = new HashMap<String, Descriptor>();
    }

    static void shutdown() {
        viewBinder = null;
        // Runs reset before dropping bindings, so active loaders stop and cached scenes are
        // destroyed first.
        unregisterAll();
    }

    /**
     * Scene loaders stopped on reset
     */
    private static Set<SceneLoader> activeLoaders = new HashSet<SceneLoader>();

    /**
     * Adds scene loader which stops loading when scene reset called
     */
    public static void addActiveLoader(SceneLoader loader) {
        activeLoaders.add(loader);
    }

    /**
     * Removes scene loader which stops loading when scene reset called
     */
    public static void removeActiveLoader(SceneLoader loader) {
        activeLoaders.remove(loader);
    }

    /**
     * Resets scene stuff (scene loaders & scene descriptors cache).
     */
    public static void reset() {
        // Iterates over a copy because a loader's stopLoad may call removeActiveLoader, which
        // would otherwise modify the set mid-iteration and throw ConcurrentModificationException.
        Iterator<SceneLoader> iterator = new ArrayList<SceneLoader>(activeLoaders).iterator();
        while (iterator.hasNext()) {
            iterator.next().stopLoad();
        }
        // Cleared after the loop so loaders added during stopLoad are also dropped; reset leaves
        // no active loaders.
        activeLoaders.clear();

        // Only cached scene instances are destroyed here; the descriptors themselves stay
        // registered.
        for (Descriptor descriptor : bindings.values()) {
            descriptor.cleanCache();
        }
    }

    // //////////////////////////////////////////////////////////
    // DEFAULT SETTINGS GETTERS/SETTERS
    // //////////////////////////////////////////////////////////

    /**
     * @return the defaultSceneCaching
     */
    public static boolean isDefaultSceneDescriptorCached() {
        return defaultSceneCaching;
    }

    /**
     * Sets default scene descriptor caching for newly created descriptors
     *
     * @param defaultSceneCaching the defaultSceneCaching to set
     */
    public static void setDefaultSceneDescriptorCached(boolean defaultSceneCaching) {
        Scenes.defaultSceneCaching = defaultSceneCaching;
    }

    /**
     * @return the defaultSetupBeforeLoad
     */
    public static boolean isDefaultSetupBeforeLoad() {
        return defaultSetupBeforeLoad;
    }

    /**
     * @param defaultSetupBeforeLoad the defaultSetupBeforeLoad to set
     */
    public static void setDefaultSetupBeforeLoad(boolean defaultSetupBeforeLoad) {
        Scenes.defaultSetupBeforeLoad = defaultSetupBeforeLoad;
    }

    // //////////////////////////////////////////////////////////
    // REGISTRATION METHODS
    // //////////////////////////////////////////////////////////

    /**
     * Registers descriptor under its scene class name.
     *
     * @param descriptor the descriptor that knows everything about the scene that
     * will be created
     * @return passed descriptor
     */
    public static Descriptor register(Descriptor descriptor) {
        // The key is the fully qualified class name, matching the lookup done by
        // getDescriptor(Class).
        return register(descriptor.sceneClass.getName(), descriptor);
    }

    /**
     * @param descriptor the descriptor
     * @param id bound scene id
     * @return passed descriptor
     */
    public static Descriptor register(String id, Descriptor descriptor) {
        // Duplicate ids are allowed: the new descriptor replaces the old one, whose cached scene
        // is not destroyed here.
        if (bindings.containsKey(id)) {
            log.warn("Scene user id" + id + " was already registered! Registration overriden with new descriptor.");
        }
        log.info("Register " + descriptor);
        bindings.put(id, descriptor);
        return descriptor;
    }

    /**
     * Unregister descriptor associated with provided class
     *
     * @param sceneClass scene class to unregister descriptor for
     */
    public static void unregister(Class<? extends Scene> sceneClass) {
        unregister(sceneClass.getName());
    }

    /**
     * Unregister descriptor associated with provided id
     *
     * @param id scene id or class name to unregister descriptor for
     */
    public static void unregister(String id) {
        // An unknown id only logs a warning and returns; the method never throws for it.
        Descriptor descr = getDescriptor(id);
        if (descr == null) {
            log.warn("Can't unregister, scene " + Reflection.simpleName(id) + " is not registered");
            return;
        }
        // The cached scene is destroyed before the binding is removed, so it cannot outlive its
        // registration.
        descr.cleanCache();
        bindings.remove(id);
    }

    /**
     * Unregister all registered descriptors
     */
    public static void unregisterAll() {
        reset();
        // Reset has already destroyed every cached scene, so the old map can be dropped.
        bindings = new HashMap<String, Scenes.Descriptor>();
    }

    /**
     * @param sceneClass - Scene class for registration
     * @return registered descriptor
     */
    public static Descriptor register(Class<? extends Scene> sceneClass) {
        return register(new Descriptor(sceneClass, null));
    }

    /**
     * @param sceneClass registered scene class
     * @param viewClass class of bound view
     * @return descriptor
     */
    public static <T extends View> Descriptor register(Class<? extends Scene> sceneClass, Class<? extends T> viewClass) {
        // Needs an initialized view binder: getSceneId goes through getViewBinder, which is null
        // before init and after shutdown.
        return register(new Descriptor(getSceneId(viewClass), sceneClass, viewClass));
    }

    /**
     * @param sceneClass - Scene class for registration
     * @param sceneId - Scene id passed to setup method
     * @return registered descriptor
     */
    public static Descriptor register(Class<? extends Scene> sceneClass, String sceneId) {
        return register(new Descriptor(sceneId, sceneClass, null));
    }

    /**
     * @param id - descriptor id
     * @param sceneClass - Scene class for registration
     * @param sceneId - Scene id passed to setup method
     * @return registered descriptor
     */
    public static Descriptor register(String id, Class<? extends Scene> sceneClass, String sceneId) {
        return register(id, new Descriptor(sceneId, sceneClass, null));
    }

    /**
     * Returns list with the scene class registered for given class, if any
     *
     * @param sceneClass search requested scene class
     * @return list of registered classes
     */
    public static List<Class<? extends Scene>> getRegistered(Class<? extends Scene> sceneClass) {
        // Holds at most one element; an empty list means nothing is registered under this class
        // name.
        List<Class<? extends Scene>> classes = new ArrayList<Class<? extends Scene>>();
        Descriptor descr = getDescriptor(sceneClass);
        if (descr != null) {
            classes.add(descr.sceneClass);
        }
        return classes;
    }

    /**
     * @return Collection of all registered scene ids
     */
    public static Collection<String> getRegistered() {
        // Returns the live key set of the current map, so later register and unregister calls show
        // through it until the map is replaced.
        return bindings.keySet();
    }

    /**
     * @return Scene Descriptor or null if was not registered
     */
    public static Descriptor getDescriptor(Class<? extends Scene> sceneClass) {
        return bindings.get(sceneClass.getName());
    }

    /**
     * @return Scene Descriptor or null if was not registered
     */
    public static Descriptor getDescriptor(String id) {
        return bindings.get(id);
    }

    // //////////////////////////////////////////////////////////
    // BIND OPERATIONS
    // //////////////////////////////////////////////////////////

    /**
     * Provides access to view-scene binding operations.
     *
     * @return the active view binder or null (if not initialized)
     */
    public static ViewBinder getViewBinder() {
        return viewBinder;
    }

    /**
     * Binds passed view class to widget using current viewBinder.
     *
     * @return bound view
     */
    public static <V extends View> V bindView(Class<V> viewClass, ParentWidget widget) {
        // Dereferences the view binder directly; calling this before init or after shutdown fails.
        return getViewBinder().bind(viewClass, widget);
    }

    /**
     * A shortcut for calling {@link ViewBinder#getSceneId(Class)} on the viewBinder in use
     */
    public static <T extends View> String getSceneId(Class<? extends T> viewClass) {
        return getViewBinder().getSceneId(viewClass);
    }

    /**
     * Get new or cached instance of Scene
     *
     * @param sceneClass - Requested scene class.
     * @param forceNew reuse cached instance or create new if force is true.
     * @return Scene instance
     */
    @SuppressWarnings("unchecked")
    public static <T extends Scene> T getInstance(Class<T> sceneClass, boolean forceNew) {
        Descriptor descr = getDescriptor(sceneClass);
        if (descr == null) {
            // Unregistered classes still get a fresh instance, but with no id, no view, no
            // configure call and no caching.
            log.warn("Scenes.getInstance(" + sceneClass.getName()
                    + ") called for not registered scene class. It's very bad practice!");
            return Reflection.newInstance(sceneClass);
        }
        return getInstance(descr, forceNew);
    }

    /**
     * Get new or cached instance of Scene
     *
     * @param id - Requested scene id.
     * @param forceNew reuse cached instance or create new if force is true.
     * @return Scene instance
     */
    @SuppressWarnings("unchecked")
    public static <T extends Scene> T getInstance(String id, boolean forceNew) {
        // Passing an unregistered id gives a null descriptor, and the delegate then fails when it
        // calls createScene.
        return getInstance(getDescriptor(id), forceNew);
    }

    /**
     * Get new or cached instance of Scene
     *
     * @param descriptor - Requested scene descriptor.
     * @param forceNew reuse cached instance or create new if force is true.
     * @return Scene instance
     */
    @SuppressWarnings("unchecked")
    public static <T extends Scene> T getInstance(Descriptor descriptor, boolean forceNew) {
        // The unchecked cast is only correct if T matches the descriptor's sceneClass; a mismatch
        // fails at the caller's assignment.
        return (T) descriptor.createScene(getViewBinder(), forceNew);
    }

    /**
     * Convenience method for <code>Scenes.getInstance(sceneClass, false)</code>.
     *
     * @param sceneClass
     * @return Scene instance
     */
    public static <T extends Scene> T getInstance(Class<T> sceneClass) {
        return getInstance(sceneClass, false);
    }

    // //////////////////////////////////////////////////////////
    // DESCRIPTOR CLASS
    // //////////////////////////////////////////////////////////

    public static class Descriptor {
        String sceneId;
        Class<? extends View> viewClass;
        Class<? extends Scene> sceneClass;
        boolean setupBeforeLoad;
        boolean cache;
        Scene cached;

        public Descriptor(String sceneId, Class<? extends Scene> sceneClass, Class<? extends View> viewClass) {
            this.sceneClass = sceneClass;
            this.sceneId = sceneId;
            this.viewClass = viewClass;

            // Both flags are copied from the Scenes defaults when the descriptor is built, so
            // later default changes do not affect it.
            setCache(isDefaultSceneDescriptorCached());
            setSetupBeforeLoad(isDefaultSetupBeforeLoad());
        }

        /**
         * Argument order differs from the three-argument constructor; this one never binds a view.
         */
        public Descriptor(Class<? extends Scene> sceneClass, String sceneId) {
            this(sceneId, sceneClass, null);
        }

        /**
         * @return the sceneId
         */
        public String getSceneId() {
            return sceneId;
        }

        /**
         * If true, {@link Scene#configure()} is called on scene creation
         *
         * @return setupBeforeLoad configure value
         */
        public boolean isSetupBeforeLoad() {
            return setupBeforeLoad;
        }

        /**
         * If true, {@link Scene#configure()} is called on scene creation
         *
         * @param setupBeforeLoad turn this setting on or off
         */
        public void setSetupBeforeLoad(boolean setupBeforeLoad) {
            this.setupBeforeLoad = setupBeforeLoad;
        }

        /**
         * @return true if created scene is cached
         */
        public boolean isCache() {
            return cache;
        }

        /**
         * @param cache true if Scene should be cached
         */
        public void setCache(boolean cache) {
            this.cache = cache;
        }

        /**
         * @return the cached scene
         */
        public Scene getCached() {
            return cached;
        }

        /**
         * Removes cache for coupled scene
         * Scene.destroy method will be called
         */
        public void cleanCache() {
            // Destroys the cached scene only once, because cached is set to null afterwards.
            if (cached != null) {
                cached.destroy();
                cached = null;
            }
        }

        /**
         * @return the sceneClass
         */
        public Class<? extends Scene> getSceneClass() {
            return sceneClass;
        }

        /**
         * Creates a Scene from sceneClass, or returns the cached one.
         * Step 1. Creates Scene instance using Reflection
         * Step 2. Calls {@link Scene#setView(com.bralevo.ngm.uicore.stage.views.View)} if required
         * Step 3. Calls {@link Scene#setId(String)}
         * Step 4. Calls {@link Scene#configure()} if required
         *
         * @return Scene instance
         */
        public Scene createScene(ViewBinder viewBinder, boolean forceNew) {
            // check cache
            if (!forceNew && isCache() && cached != null) {
                // A cached instance is returned only when caching is on and forceNew is false.
                log.debug("Take scene from cache: " + sceneClass);
                return cached;
            }

            // clean cache
            cleanCache();

            log.debug("Create scene from class: " + sceneClass);
            Scene scene = Reflection.newInstance(sceneClass);
            if (viewClass != null) {
                // The view is bound to the new scene's root before setId and configure, so
                // configure can rely on the view.
                scene.setView(bindView(viewClass, scene.root()));
            }
            scene.setId(sceneId);

            if (isSetupBeforeLoad()) {
                scene.configure();
            }

            // With caching off, the new scene is not kept and the caller owns it.
            if (isCache()) {
                cached = scene;
            }
            return scene;
        }

        /**
         * Setup scene from project scene config, if present
         *
         * @param scene
         */
        protected void setup(Scene scene) {
            // A null sceneId means there is nothing to set up, and no warning is logged.
            if (sceneId != null) {
                if (Project.hasScene(sceneId)) {
                    scene.setup(Project.scene(sceneId));
                } else {
                    log.warn("Can't find scene config for scene with id: " + sceneId);
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Reflection.simpleName(sceneClass)).append(" => ");
            sb.append("{ID: '").append(sceneId).append('\'');
            sb.append(viewClass == null ? "" : ", view: " + Reflection.simpleName(viewClass));
            sb.append(", ").append(isCache() ? "cached" : "noCache").append('}');
            return sb.toString();
        }
    }

}
