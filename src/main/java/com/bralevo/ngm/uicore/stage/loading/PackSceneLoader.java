/*
 * Loads a scene's preloadable resources through a ChainLoader queue of tasks that run one after
 * another, each calling its onEnd to advance the chain. load collects the scene's resources and
 * queues urgent tasks, then deferred tasks, then, on a scene's first load, a size-measuring task,
 * before starting the chain. forceLoad inserts a forced group's tasks at the front of the queue so
 * they run before anything still pending. LoadResourcesTask splits its list into packs and queues
 * itself again until the list is drained, and the hasErrors flag is shared with every task. Lags
 * supplies optional delays that are only non-zero on Safari under specific device or flag
 * conditions.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.loader.ChainLoader;
import com.bralevo.ngm.uicore.project.loader.tasks.LoaderTask;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.LoadableResource.Preload;
import com.bralevo.ngm.uicore.resources.LoadableResource.Type;
import com.bralevo.ngm.uicore.resources.LoadableResource.Unload;
import com.bralevo.ngm.uicore.resources.ResourceSet;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.bralevo.ngm.uicore.project.Flag.PACKLOAD_SAFARI_LAGS;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Preload.DEFERRED;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Preload.FORCED;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Preload.URGENT;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Type.AUDIO;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Type.IMAGE;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Type.OTHER;
import static com.bralevo.ngm.uicore.resources.LoadableResource.Type.VIDEO;
import static com.bralevo.utils.log.Log.Level.DEBUG;
import static com.bralevo.utils.log.Log.Level.INFO;
import static com.bralevo.utils.log.Log.Level.TRACE;

public class PackSceneLoader extends SceneLoader {

    private static final Log logger = Logger.getLogger(PackSceneLoader.class);//NON-NLS

    /**
     * Runs every queued task; built against this loader so its state changes add or remove this
     * loader in the Scenes active-loader registry.
     */
    private ChainLoader chainLoader;
    /**
     * Computed once in the constructor; load zeroes it for an already initialized scene, and
     * nothing here calls init again, so the delays only apply until such a reload.
     */
    private Lags lags;

    private String sceneId;
    /**
     * Pack size for deferred tasks; 0 means selectItems hands over the whole list as a single
     * batch.
     */
    private int packMaxSize;
    /**
     * Pack size shared by urgent and forced tasks.
     */
    private int urgentPackMaxSize;
    /**
     * Set by itemProcessed when any processed resource reports an exception; nothing in this class
     * sets it back to false.
     */
    private boolean hasErrors;

    /**
     * Handler of the latest load call; stopLoad, pause and resume report to it.
     */
    SceneLoadHandler monitor;

    public PackSceneLoader(Scene scene) {
        super(scene);
        chainLoader = new ScenesChainLoader(this);
        sceneId = scene.getId();
        lags = new Lags();
        lags.init();
    }

    @Deprecated
    public PackSceneLoader(Scene scene, int packSize) {
        this(scene);
        setPackSize(packSize);
    }

    public void setPackSize(int maxSize) {
        packMaxSize = maxSize;
    }

    public void setUrgentPackSize(int maxSize) {
        urgentPackMaxSize = maxSize;
    }

    public boolean isLoading() {
        return chainLoader.isLoading();
    }

    @Override
    public boolean isPaused() {
        return chainLoader.isPaused();
    }

    @Override
    public boolean hasErrors() {
        return hasErrors;
    }

    protected ResourceSet collectResources() {
        // Protected so subclasses can choose another resource set; the default gathers
        // preloadables for the scene's own id.
        return new ResourceSet().collectPreloadable(getScene().getId(), true);
    }

    @Override
    public void stopLoad() {
        // onCancel is reported even when the chain was not loading.
        chainLoader.stop();
        if (monitor != null) {
            monitor.onCancel(getScene());
        }
    }

    @Override
    public void pause() {
        chainLoader.pause();
        // onPause is reported only if the chain actually entered the paused state after the
        // request.
        if (monitor != null && isPaused()) {
            monitor.onPause(getScene());
        }
    }

    @Override
    public void resume() {
        // Returning early keeps onResume from firing when nothing was paused.
        if (!isPaused()) {
            return;
        }
        chainLoader.resume();
        if (monitor != null) {
            monitor.onResume(getScene());
        }
    }

    @Override
    public void load(SceneLoadHandler handler) {
        if (getScene().isInitialized()) {
            // A repeated load of an initialized scene runs with all lags at zero.
            lags.reset();
        }
        // Stopping before the handler is replaced means the cancel notice reaches the previous
        // handler, not the new one.
        stopLoad();

        monitor = handler;

        if (logger.hasLevel(INFO)) {
            logger.info("Load(" + getScene() + ") " +
                    (lags.isEmpty() ? "" : lags));
        }
        if (logger.hasLevel(DEBUG)) {
            Logger.debug("Chain loader's reset was called");
        }

        ResourceSet resources = collectResources();

        if (handler != null) {
            // The handler sees the full resource set before any task is queued or run.
            handler.onStart(this, resources);
        }

        // Urgent tasks are queued first, so every urgent load, its optional wait and its finish
        // notice run before the first deferred task.
        addUrgentTasks(resources, handler);
        addDeferredTasks(resources, handler);

        // Measuring happens only on the first load; it is queued after the deferred tasks, so it
        // runs last.
        if (!getScene().isInitialized()) {
            SizeMeter sizeMeter = new SizeMeter();
            if (sizeMeter.isActive()) {
                chainLoader.addTask(new SizeMeterTask(sizeMeter, resources));
            }
        }

        // stopLoad just ran, so the chain is normally idle here and startLoading starts it.
        startLoading();
    }

    @Override
    public void forceLoad(String group, SceneLoadHandler handler) {
        if (getScene().isInitialized()) {
            // Unlike load, only lagGroup is zeroed; the other lags stay as they are.
            lags.lagGroup = 0;
        }

        if (logger.hasLevel(INFO)) {
            logger.info("ForceLoad(" + getScene() + ") [" + group + "]" +
                    (lags.isEmpty() ? "" : lags));
        }

        ResourceSet forceLoadResources = new ResourceSet();
        // Resources are gathered for the given group rather than for the scene id.
        forceLoadResources.collectPreloadable(group, true);
        List<LoadableResource> list = forceLoadResources.getAll();

        if (handler != null) {
            handler.onForce(this, list, group);
        }
        // With nothing to load, the handler still gets a matching start and finish pair right
        // away, and nothing is queued or started.
        if (list.isEmpty()) {
            if (handler != null) {
                handler.onLoadStart(this, FORCED, group);
                handler.onLoadFinish(this, FORCED, group);
            }
        } else {
            LoadTaskParams params = new LoadTaskParams().setPackSize(urgentPackMaxSize);
            // Fixed indices 0 to 5 put the forced tasks ahead of every pending task, in the order
            // start notice, images, audio, video, other, finish notice; unlike createLoadTask, a
            // task is queued for each type even when its list is empty.
            addTask(0, new MonitorTask(handler, FORCED, 1, group));
            // addTask returns the task itself, so setPerItemLag applies the group lag to this
            // image task's own params after they were copied.
            addTask(1, new LoadResourcesTask(forceLoadResources.get(IMAGE), handler).setParams(params).setPreloadMode(FORCED)).setPerItemLag(lags.lagGroup);
            addTask(2, new LoadResourcesTask(forceLoadResources.get(AUDIO), handler).setParams(params).setPreloadMode(FORCED));
            addTask(3, new LoadResourcesTask(forceLoadResources.get(VIDEO), handler).setParams(params).setPreloadMode(FORCED));
            addTask(4, new LoadResourcesTask(forceLoadResources.get(OTHER), handler).setParams(params).setPreloadMode(FORCED));
            addTask(5, new MonitorTask(handler, FORCED, 2, group));
            // A running chain picks up the inserted tasks by itself; only an idle chain has to be
            // started.
            if (!chainLoader.isLoading()) {
                startLoading();
            }
        }
    }

    private void startLoading() {
        if (chainLoader.isLoading()) {
            logger.warn("Loading '" + sceneId + "' already in progress");
        } else {
            chainLoader.start();
        }
    }

    @Override
    public void unload(Object group, LoadableResource.Unload mode) {
        if (logger.hasLevel(DEBUG)) {
            logger.debug(sceneId +
                    " unload group:" + group +
                    " lagGroup:" + lags.lagGroup);
        }

        // Images and videos are always checked, audio pools only when Audio.isLoadable reports
        // true.
        Resources.Provider resources = Resources.getProvider();

        unload(group, resources.getImages());
        unload(group, resources.getVideos());
        if (Audio.isLoadable()) {
            unload(group, Audio.getPools());
        }
    }

    private void unload(Object group, Collection<? extends LoadableResource> resources) {
        for (LoadableResource resource : resources) {
            Unload unLoadMode = resource.unloadMode(group);
            // Any defined unload mode for the group makes the resource unload; the mode value is
            // not consulted beyond that check.
            if (!unLoadMode.isUndefined()) {
                if (logger.hasLevel(DEBUG)) {
                    logger.debug("Unload: " + resource);
                }
                resource.unload(null);
            }
        }
    }

    private void addUrgentTasks(ResourceSet resources, SceneLoadHandler handler) {
        // With no urgent resources, the handler still gets synchronous start and finish calls, so
        // callers can count on both URGENT notices.
        if (!resources.hasResources(URGENT)) {
            if (handler != null) {
                handler.onLoadStart(this, URGENT);
                handler.onLoadFinish(this, URGENT);
            }
            return;
        }

        addTask(new MonitorTask(handler, URGENT, 1));

        // Each task copies these values through set, so tasks do not share this object.
        LoadTaskParams params = new LoadTaskParams().setPackSize(urgentPackMaxSize);

        LoadResourcesTask task;
        task = createLoadTask(URGENT, IMAGE, resources, handler);
        if (task != null) {
            // set overwrites all three values, so the per-item lag has to be applied after it; for
            // example, a perItemLag of 0 copied from params becomes imageGap, 300 on a lagged
            // Safari setup.
            task.getParams().set(params).setPerItemLag(lags.imageGap);
            addTask(task);
        }

        task = createLoadTask(URGENT, VIDEO, resources, handler);
        if (task != null) {
            task.setParams(params);
            addTask(task);
        }

        task = createLoadTask(URGENT, AUDIO, resources, handler);
        if (task != null) {
            // Only the start of the audio batch is delayed, by lagSound, 1000 when lags are
            // active.
            task.getParams().set(params).setStartLag(lags.lagSound);
            addTask(task);
        }

        task = createLoadTask(URGENT, OTHER, resources, handler);
        if (task != null) {
            task.setParams(params);
            addTask(task);
        }

        // The wait sits before the urgent finish notice, so onLoadFinish(URGENT) and every
        // deferred task come startDeferred later, 3000 when lags are active.
        if (lags.startDeferred > 0) {
            addTask(new WaitTask(lags.startDeferred));
        }

        addTask(new MonitorTask(handler, URGENT, 2));
    }

    private void addDeferredTasks(ResourceSet resources, SceneLoadHandler handler) {
        // Unlike the urgent phase, an empty deferred phase sends the handler no start or finish
        // notice.
        if (!resources.hasResources(DEFERRED)) {
            return;
        }

        addTask(new MonitorTask(handler, DEFERRED, 1));

        LoadTaskParams params = new LoadTaskParams().setPackSize(packMaxSize);

        LoadResourcesTask task;
        // Deferred audio is queued before images, the reverse of the urgent order.
        task = createLoadTask(DEFERRED, AUDIO, resources, handler);
        if (task != null) {
            task.getParams().set(params).setStartLag(lags.lagSound);
            addTask(task);
        }

        task = createLoadTask(DEFERRED, IMAGE, resources, handler);
        if (task != null) {
            task.getParams().set(params).setPerItemLag(lags.imageGapDeffered);
            addTask(task);
        }

        task = createLoadTask(DEFERRED, Type.VIDEO, resources, handler);
        if (task != null) {
            task.setParams(params);
            addTask(task);
        }

        task = createLoadTask(DEFERRED, OTHER, resources, handler);
        if (task != null) {
            task.setParams(params);
            addTask(task);
        }

        addTask(new MonitorTask(handler, DEFERRED, 2));
    }

    /**
     * Returns the task it was given so callers can keep configuring it.
     */
    protected <T extends LoaderTask> T addTask(T task) {
        if (logger.hasLevel(TRACE)) {
            logger.trace("load", "Add task: " + task);
        }
        return chainLoader.addTask(task);
    }

    /**
     * Inserts at the given queue position; forceLoad relies on this to jump ahead of queued work.
     */
    protected <T extends LoaderTask> T addTask(int index, T task) {
        if (logger.hasLevel(TRACE)) {
            logger.trace("load", "Insert task at " + index + ": " + task);
        }
        return chainLoader.addTask(index, task);
    }

    protected LoadResourcesTask createLoadTask(Preload mode, Type type, ResourceSet set, SceneLoadHandler handler) {
        List<? extends LoadableResource> list = set.get(mode, type);
        // Returns null for an empty list so callers skip that type entirely and queue no empty
        // task.
        return list.isEmpty() ? null : new LoadResourcesTask(list, handler).setPreloadMode(mode);
    }

    /**
     * Contains sync gaps for things like images, sounds, etc
     */
    static class Lags {
        /**
         * Static, so only the first Lags instance in the process that passes the Safari checks
         * gets the image, start and sound delays; later instances only get lagGroup.
         */
        private static boolean initialized;
        private int imageGap;//URGENT
        private int imageGapDeffered;//DEFERRED
        private int startDeferred;
        private int lagSound;
        private int lagGroup;

        public void init() {
            // Resetting first means an early return leaves every lag at zero.
            reset();

            boolean iOS = Device.getInfo().isIOS();
            boolean iOS10 = Device.getInfo().getOS().isVersionApplicable("10.0");

            // Returns unless the flag is active or the device is iOS and the 10.0 version check
            // fails.
            if ((!iOS || iOS10) && !PACKLOAD_SAFARI_LAGS.isActive()) {
                return;
            }
            boolean unstableBrowser = Device.getBrowser() != null && Device.getBrowser().isSafari();
            if (unstableBrowser) {
                // Set on every qualifying init, regardless of the static flag.
                lagGroup = 500;
                if (!initialized) {
                    initialized = true;
                    // Evaluates to 300.
                    imageGap = 1000 * 3 / 10;
                    imageGapDeffered = 1000;
                    startDeferred = 1000 * 3;
                    lagSound = 1000;
                }
            }
        }

        public void reset() {
            imageGap = 0;
            imageGapDeffered = 0;
            startDeferred = 0;
            lagSound = 0;
            lagGroup = 0;
        }

        /**
         * Used by the log calls to omit the lags text when no delay is set.
         */
        public boolean isEmpty() {
            return imageGap == 0
                    && imageGapDeffered == 0
                    && startDeferred == 0
                    && lagSound == 0
                    && lagGroup == 0;
        }

        @Override
        public String toString() {
            return "Lags {" +
                    "imageGap=" + imageGap +
                    ", imageGapDeffered=" + imageGapDeffered +
                    ", startDeferred=" + startDeferred +
                    ", lagSound=" + lagSound +
                    ", lagGroup=" + lagGroup +
                    '}';
        }
    }

    static class WaitTask extends LoaderTask {

        private int duration;

        public WaitTask(int duration) {
            this.duration = duration;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            // A zero duration continues the chain synchronously; any other value continues it
            // later in the background.
            if (duration == 0) {
                onEnd.run();
            } else {
                Project.runAfterInBackground(duration, onEnd);
            }
        }
    }

    /**
     * Calls the handler's onStart or onFinish with this loader's scene, then always advances the
     * chain, even with a null handler.
     */
    class HandlerActionTask extends LoaderTask {

        private LoadHandler<Scene> handler;
        /**
         * true selects onStart, false selects onFinish.
         */
        private boolean startAction = true;

        public HandlerActionTask(LoadHandler<Scene> handler, boolean startAction) {
            this.handler = handler;
            this.startAction = startAction;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            if (handler != null) {
                Scene scene = PackSceneLoader.this.getScene();
                if (startAction) {
                    handler.onStart(scene);
                } else {
                    handler.onFinish(scene);
                }
            }
            onEnd.run();
        }
    }

    static class SizeMeterTask extends LoaderTask {

        private SizeMeter sizeMeter;
        private ResourceSet resources;

        public SizeMeterTask(SizeMeter sizeMeter, ResourceSet resources) {
            this.sizeMeter = sizeMeter;
            this.resources = resources;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            // Initialized with the total image size before the urgent and then the deferred image
            // lists are measured; everything runs synchronously before onEnd.
            sizeMeter.init(resources.sizeOf(Type.IMAGE));
            sizeMeter.measureSize(resources.get(URGENT, IMAGE), URGENT);
            sizeMeter.measureSize(resources.get(DEFERRED, IMAGE), DEFERRED);
            onEnd.run();
        }
    }

    /**
     * Turns a position in the queue into a handler notice, so start and finish reports are ordered
     * with the load tasks around them.
     */
    class MonitorTask extends LoaderTask {

        private SceneLoadHandler monitor;
        private LoadableResource.Preload mode;
        private int action;
        /**
         * Empty for urgent and deferred tasks; a forced task carries its group.
         */
        private Object[] groups;

        public MonitorTask(SceneLoadHandler monitor, Preload mode, int action, Object... groups) {
            this.monitor = monitor;
            this.mode = mode;
            this.action = action;
            this.groups = groups;
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            if (monitor != null) {
                // Action 1 reports start and 2 reports finish; any other value reports nothing,
                // but the chain still advances below.
                switch (action) {
                    case 1:
                        monitor.onLoadStart(PackSceneLoader.this, mode, groups);
                        break;
                    case 2:
                        monitor.onLoadFinish(PackSceneLoader.this, mode, groups);
                        break;
                }

            }
            onEnd.run();
        }

        @Override
        public String toString() {
            return "MonitorTask {" +
                    mode.name() +
                    ", " + (action == 1 ? "Start" : "Finish") +
                    "}";
        }
    }

    /**
     * Unloads its pack first through ResourcesBatch.Unload, reporting each item, and its finish
     * hands over to the inherited start, so loading goes through LoadResourcesTask.start with that
     * method's own pack selection and cancel checks.
     */
    class ReloadResourcesTask extends LoadResourcesTask {

        public ReloadResourcesTask(List<? extends LoadableResource> resources, SceneLoadHandler monitor) {
            super(resources, monitor);
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            List<? extends LoadableResource> pack = selectItems(taskQueue);

            ResourcesBatch.Unload batch = new ResourcesBatch.Unload() {

                @Override
                protected void onItemProcessed(LoadableResource resource) {
                    // Unlike the load batch, item reports here are not gated on cancellation.
                    ReloadResourcesTask.this.itemProcessed(resource);
                }

                @Override
                protected void finish() {
                    ReloadResourcesTask.super.start(onEnd, taskQueue);
                }
            };
            // The per-item and start lags are applied the same way as in the load batch.
            batch.setPerItemLag(getParams().getPerItemLag());
            int startLag = getParams().getStartLag();
            if (startLag > 0) {
                Project.runAfterInBackground(startLag, new Runnable() {
                    @Override
                    public void run() {
                        batch.proceed(pack);
                    }
                });
            } else {
                batch.proceed(pack);
            }
        }
    }

    /**
     * An inner class so that it can set the outer hasErrors and pass the owning loader to the
     * handler.
     */
    class LoadResourcesTask extends LoaderTask {

        /**
         * Reported to the handler with each item; every task built here overrides it through
         * setPreloadMode.
         */
        private Preload preloadMode = URGENT;
        LoadTaskParams params = new LoadTaskParams();

        private List<? extends LoadableResource> resources;
        private SceneLoadHandler monitor;

        public LoadResourcesTask(List<? extends LoadableResource> resources, SceneLoadHandler monitor) {
            this(resources);
            this.monitor = monitor;
        }

        public LoadResourcesTask(List<? extends LoadableResource> resources) {
            this.resources = resources;
        }

        public LoadableResource.Preload getPreloadMode() {
            return preloadMode;
        }

        public LoadResourcesTask setPreloadMode(Preload preloadMode) {
            this.preloadMode = preloadMode;
            return this;
        }

        public List<? extends LoadableResource> getResources() {
            return resources;
        }

        public SceneLoadHandler getMonitor() {
            return monitor;
        }

        /**
         * Copies the values, so later changes to the argument do not reach this task.
         */
        public LoadResourcesTask setParams(LoadTaskParams params) {
            getParams().set(params);
            return this;
        }

        public LoadTaskParams getParams() {
            return params;
        }

        public LoadResourcesTask setPackSize(int packSize) {
            getParams().setPackSize(packSize);
            return this;
        }

        public int getPackSize() {
            return getParams().getPackSize();
        }

        public int getStartLag() {
            return getParams().getStartLag();
        }

        public LoadResourcesTask setStartLag(int lag) {
            getParams().setStartLag(lag);
            return this;
        }

        public int getPerItemLag() {
            return getParams().getPerItemLag();
        }

        public LoadResourcesTask setPerItemLag(int lag) {
            getParams().setPerItemLag(lag);
            return this;
        }

        protected void itemProcessed(LoadableResource resource) {
            if (resource.hasException()) {
                // A single failing resource marks the whole loader as having errors.
                PackSceneLoader.this.hasErrors = true;
            }
            if (monitor != null) {
                monitor.onItemProcessed(PackSceneLoader.this, getPreloadMode(), resource);
            }
        }

        @Override
        public void start(Runnable onEnd, ChainLoader taskQueue) {
            List<? extends LoadableResource> pack = selectItems(taskQueue);

            ResourcesBatch batch = new ResourcesBatch() {
                @Override
                protected void onItemProcessed(LoadableResource resource) {
                    // After cancellation, item reports and onEnd are suppressed, so a cancelled
                    // task never advances the chain.
                    if (!LoadResourcesTask.this.isCanceled()) {
                        LoadResourcesTask.this.itemProcessed(resource);
                    }
                }

                @Override
                protected void finish() {
                    if (!LoadResourcesTask.this.isCanceled()) {
                        onEnd.run();
                    }
                }
            };
            batch.setPerItemLag(getParams().getPerItemLag());
            int startLag = getParams().getStartLag();
            // A positive start lag delays the whole batch in the background; for example, a lagged
            // audio task waits 1000 before its first item.
            if (startLag > 0) {
                Project.runAfterInBackground(startLag, new Runnable() {
                    @Override
                    public void run() {
                        batch.proceed(pack);
                    }
                });
            } else {
                batch.proceed(pack);
            }
        }

        /**
         * Pack size 0 or a size at least the list length takes the whole list; otherwise it
         * removes the first size items in place and queues this task again through
         * taskQueue.addTask, so the list must be mutable. Example: 5 items with size 2 load 2 and
         * leave 3, then 2 and leave 1, then the last run sees 2 >= 1 and takes the final item.
         */
        protected List<? extends LoadableResource> selectItems(ChainLoader taskQueue) {
            List<? extends LoadableResource> pack;
            int size = getParams().getPackSize();
            List<? extends LoadableResource> resources = getResources();
            if (size == 0 || size >= resources.size()) {
                pack = resources;
            } else {
                List<LoadableResource> items = new ArrayList<LoadableResource>(size);
                for (int i = 0; i < size; i++) {
                    items.add(resources.remove(0));
                }
                pack = items;
                // the rest is loaded later by the same task re-queued
                if (!resources.isEmpty()) {
                    taskQueue.addTask(this);
                }
            }
            return pack;
        }

        @Override
        public String toString() {
            return "LoadResourcesTask{" +
                    "resources=" + resources +
                    '}';
        }
    }

    /**
     * Per-task batch settings; a packSize of 0 disables splitting and lags of 0 add no delay.
     */
    public static class LoadTaskParams {
        private int packSize;
        private int startLag;
        private int perItemLag;

        /**
         * Overwrites all three fields, so any field-specific override has to come after this call.
         */
        public LoadTaskParams set(LoadTaskParams params) {
            setPackSize(params.getPackSize());
            setStartLag(params.getStartLag());
            setPerItemLag(params.getPerItemLag());
            return this;
        }

        public int getPackSize() {
            return packSize;
        }

        public LoadTaskParams setPackSize(int packSize) {
            this.packSize = packSize;
            return this;
        }

        public int getStartLag() {
            return startLag;
        }

        public LoadTaskParams setStartLag(int startLag) {
            this.startLag = startLag;
            return this;
        }

        public int getPerItemLag() {
            return perItemLag;
        }

        public LoadTaskParams setPerItemLag(int lag) {
            this.perItemLag = lag;
            return this;
        }
    }

    /**
     * Mirrors the chain's state into the Scenes registry of active loaders.
     */
    public static class ScenesChainLoader extends ChainLoader {

        private SceneLoader loader;

        public ScenesChainLoader(SceneLoader loader) {
            this.loader = loader;
        }

        @Override
        protected void setState(State state) {
            // Repeating the same state is ignored, so the loader is not added or removed twice.
            if (getState() == state) {
                return;
            }
            super.setState(state);
            // LOADING registers the loader, STOPS or IDLE removes it, and any other state leaves
            // the registration unchanged.
            switch (state) {
                case LOADING:
                    Scenes.addActiveLoader(loader);
                    break;
                case STOPS:
                case IDLE:
                    Scenes.removeActiveLoader(loader);
                    break;
            }
        }
    }
}
