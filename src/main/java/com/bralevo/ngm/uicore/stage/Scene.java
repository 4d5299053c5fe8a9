/*
 * A base scene that owns a lazily created RootPanel and an optional view, and drives them through
 * loading, setup and stage life. prepare runs configure, which applies the project's config for
 * the scene id once, and then init once. addToStage then adds a window-resize listener and
 * activates the scene: it fits the root to the window, binds it to the stage and calls onShow.
 * removeFromStage reverses this and unloads resources in DEACTIVATE mode. Parent widgets that need
 * layout wait in a queue that applyLayout drains during paint. Loading goes through a lazily
 * created PackSceneLoader.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.device.Window;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.loading.PackSceneLoader;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.parents.RootPanel;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.List;

import playn.core.util.Clock;

@Dynamic(Dynamic.Type.INHERITORS)
public class Scene<T extends View> implements Configurable<JMObject<JMNode>> {

    private static EventManager manager;
    private static Log log = Logger.getLogger(Scene.class);
    /**
     * Set by configure even when no config was found, so configuration is attempted only once.
     */
    private boolean configured;
    private SceneLoader loader;
    private InvalidationListener resizeHandler;
    /**
     * True while resizeHandler is registered on the window; guards against adding or removing it
     * twice.
     */
    private boolean resizeMonitor;
    private RootPanel root;
    private T view;
    /**
     * Selects the display window through getWindow; 0 unless setWindowId is called.
     */
    private int windowId = 0;

    private boolean initialized = false;
    private boolean active = false;

    /**
     * Parents awaiting layout, with no duplicates by identity; stillDirty is a scratch list reused
     * by applyLayout.
     */
    private List<ParentWidget> dirtyLayouts = new ArrayList<>();
    private List<ParentWidget> stillDirty = new ArrayList<>();

    private List<WidgetBundle> widgetBundles = new ArrayList<>();

    public Scene() {

    }

    public void update(Clock clock) {

    }

    public void setView(T view) {
        this.view = view;
    }

    /**
     * The widget-bundles entry is cast to an array of objects, so a node of another type fails
     * with a ClassCastException before the root is set up.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains("widget-bundles")) {
            setupWidgetBundles((JMArray<JMObject>) config.get("widget-bundles"));
        }
        root().setup(config);
    }

    private void setupWidgetBundles(JMArray<JMObject> bundleConfigs) {
        for (JMObject bundleConfig : bundleConfigs) {
            WidgetBundle bundle = Widgets.createAndSetupWidgetBundle(bundleConfig);
            widgetBundles.add(bundle);
        }
    }

    public JMObject<JMNode> getConfig() {
        return root().getConfig();
    }

    public String getId() {
        return root().getId();
    }

    public void setId(String id) {
        root().setId(id);
    }

    /**
     * unload goes through getLoader, which creates a loader if none exists, so destroying a scene
     * that was never loaded still builds one.
     */
    public void destroy() {
        root().destroy();
        unload(LoadableResource.Unload.DESTROY);
    }

    public final boolean isActive() {
        return active;
    }

    protected void unload(LoadableResource.Unload mode) {
        SceneLoader loader = getLoader();
        if (loader != null) {
            loader.unload(mode);
        }
    }

    public void defrost() {
        root().requestLayout();
    }

    /**
     * The root is sized to the current size of this scene's window, read through getWindow.
     */
    protected void fitToStage() {
        if (root().hasParent()) {
            // a root attached to a parent is not fitted to the window
            return;
        }
        IPoint2D windowSize = getWindow().getWindowSize();
        Scene.this.root().fitToSize(windowSize.x(), windowSize.y());
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final T view() {
        return view;
    }

    public <W> W lookup(String id) {
        return root().lookup(id);
    }

    public <W> List<W> lookupAll(String id) {
        return root().lookupAll(id);
    }

    /**
     * The new root is queued for layout, so the first applyLayout lays it out.
     */
    public final RootPanel root() {
        if (root == null) {
            root = createRoot();
            addToDirtyLayoutList(root);
        }
        return root;
    }

    protected RootPanel createRoot() {
        return new RootPanel(this);
    }

    /**
     * Linear scan by identity, so adding a widget that is already queued does nothing.
     */
    public void addToDirtyLayoutList(ParentWidget widget) {
        int len = dirtyLayouts.size();
        for (int i = 0; i < len; i++) {
            if (dirtyLayouts.get(i) == widget) return;
        }
        dirtyLayouts.add(widget);
    }

    public final void forceUpdate() {
        root().invalidateCache(RenderCache.InvalidateMode.TOP_DOWN);
        root().forceLayout();
    }

    public void applyLayout() {
        if (dirtyLayouts.isEmpty()) return;

        // The size is read on every pass, so widgets queued during a layout call are laid out too.
        for (int i = 0; i < dirtyLayouts.size(); i++) {
            ParentWidget widget = dirtyLayouts.get(i);
            widget.layout();
            widget.layout();// try to finish with 2 layouts call max
            if (widget.isNeedsLayout()) {
                Logger.warn("Suspicious behavior, " + widget + " can't finish layout cycle after 2 layout calls");
                stillDirty.add(widget);
            }
        }
        // For example, if the queue is [A, B] and only B is still dirty, retainAll leaves [B],
        // which is retried on the next paint.
        if (!stillDirty.isEmpty()) {
            dirtyLayouts.retainAll(stillDirty);
            stillDirty.clear();
        } else {
            dirtyLayouts.clear();
        }
    }

    /**
     * Layout runs before repaint, so drawing uses the sizes from this frame.
     */
    public void paint(G2D g2d, Clock clock) {
        if (isActive() && root().isVisible()) {
            applyLayout();
            root().repaint(g2d);
        }
    }

    public final float width() {
        return root().width();
    }

    public final float height() {
        return root().height();
    }

    /**
     * The listener is created once and reused, so later registrations add the same instance that
     * unregisterHandlers removes.
     */
    private void registerHandlers() {

        if (resizeMonitor) {
            Logger.warn("Scene " + this + ": double registration of resizeHandler detected");
        } else {

            if (resizeHandler == null) {
                resizeHandler = new InvalidationListener<Property<IPoint2D>>() {
                    @Override
                    public void invalidated(Property<IPoint2D> observable) {
                        fitToStage();
                    }
                };
            }
            getWindow().windowSizeProperty().addListener(resizeHandler);
            resizeMonitor = true;
        }

    }

    /**
     * resizeMonitor is cleared on every call, including the warned duplicate call.
     */
    private void unregisterHandlers() {

        if (!resizeMonitor) {
            Logger.warn("Scene " + this + ": double call of unregisterHandlers");
        } else {
            if (resizeHandler != null) {
                getWindow().windowSizeProperty().removeListener(resizeHandler);
            }
        }

        resizeMonitor = false;
    }

    /**
     * Uses the static manager when it is set, and otherwise the project-wide Events registry;
     * unregisterListener makes the same choice.
     */
    public void registerListener(InteractionListener listener) {
        if (manager == null) {
            Events.registerListener(listener);
        } else {
            manager.registerListener(listener);
        }
    }

    public void unregisterListener(InteractionListener listener) {
        if (manager == null) {
            Events.unregisterListener(listener);
        } else {
            manager.unregisterListener(listener);
        }
    }

    /**
     * A null id skips setup without a warning. A missing config logs a warning instead. In both
     * cases the scene is marked configured and never retried.
     */
    public final void configure() {
        if (configured) return;

        String id = getId();
        if (id != null) {
            if(Project.hasScene(id)){
                setup(Project.scene(id));
            } else {
                log.warn("Can't find scene config for scene with id: " + id);
            }
        }

        configured = true;
    }

    /**
     * prepare runs first, so configure and init have finished before the scene is fitted to the
     * window and onShow is called.
     */
    public final void addToStage() {
        prepare();
        registerHandlers();
        setActive(true);
    }

    /**
     * initialized is set only after init returns, so if init throws, the next prepare calls init
     * again, while configure returns at once.
     */
    public void prepare() {
        if (!isInitialized()) {
            configure();
            init();
            initialized = true;
        }
    }

    public final void removeFromStage() {
        unregisterHandlers();
        setActive(false);
    }

    /**
     * active is updated before the callbacks, so onShow and onHide already see the new state;
     * deactivation unloads resources only after onHide.
     */
    private void setActive(boolean active) {
        this.active = active;
        if (active) {
            fitToStage();
            root().onStageBinding(true);
            onShow();
        } else {
            root().onStageBinding(false);
            onHide();
            unload(LoadableResource.Unload.DEACTIVATE);
        }
    }

    public void init() {
        // Override me
    }

    public void freeze() {
        // Override me
    }

    public void onShow() {
        // Override me
    }

    public void onHide() {
        // Override me
    }

    protected void setLoader(SceneLoader loader) {
        this.loader = loader;
    }

    public SceneLoader getLoader() {
        if (loader == null) {
            setLoader(createLoader());
        }
        return loader;
    }

    /**
     * Pack sizes are set from the flags only when PACKLOAD is active; otherwise the loader keeps
     * its own defaults.
     */
    protected SceneLoader createLoader() {
        PackSceneLoader loader = new PackSceneLoader(this);
        if (Flag.PACKLOAD.isActive()) {
            loader.setPackSize(Flag.PACKLOAD_SIZE.getValue().intValue());
            loader.setUrgentPackSize(Flag.PACKLOAD_SIZE_URGENT.getValue().intValue());
        }
        return loader;
    }

    public void loadAndShow() {
        load(SceneLoadHandler.SHOW);
    }

    public void loadAndAddOverlay() {
        load(SceneLoadHandler.OVERLAY);
    }

    /**
     * Wraps a plain LoadHandler in a SceneLoadHandler and passes it to the overload below.
     */
    public final void load(LoadHandler<Scene> handler) {
        load(new SceneLoadHandler(handler));
    }

    public void load(SceneLoadHandler handler) {
        getLoader().load(handler);
    }

    public Log getLogger() {
        return log;
    }

    @Override
    public String toString() {
        // For example, a scene of class MenuScene with id "menu" gives "MenuScene id='menu'", and
        // "MenuScene" when the id is null.
        String str = getId() == null ? "" : " id='" + getId() + "'";
        str = Reflection.simpleName(getClass()) + str;
        return str;
    }

    public boolean isFocused() {
        return getWindow().isFocused();
    }

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }

    public int getWindowId() {
        return windowId;
    }

    /**
     * The window is looked up on every call, so resize registration and removal each use whatever
     * windowId holds at that moment.
     */
    public Window getWindow() {
        return Device.getDisplay().window(getWindowId());
    }
}
