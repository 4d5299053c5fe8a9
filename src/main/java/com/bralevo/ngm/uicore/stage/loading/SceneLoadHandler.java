/*
 * Tracks the progress of one scene load by counting processed resources for each preload mode. It
 * passes start, progress and finish events to an optional wrapped LoadHandler, to the deprecated
 * Progress and Handler callbacks, and to the overridable hooks of this class. A SceneLoader drives
 * it in a set order: onStart(loader, set) records the urgent and deferred totals, and onForce
 * records the forced total. onLoadStart and onLoadFinish fire the start and finish hooks only for
 * urgent or forced loads. onItemProcessed bumps the counters and collects items that carry an
 * exception. The counters and failure list live on the instance and are reset by onStart and
 * onForce.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.common.Progress;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourceSet;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * SceneLoadHandler handles the scene loading process. 
 * Provides hooks to start, finish,
 * and track progress of the loading process.
 * The load handler can be used to trigger actions such as scene
 * transition when a scene has been loaded.
 */


public class SceneLoadHandler implements LoadHandler<Scene> {

    protected static Log logger = Logger.getLogger(SceneLoadHandler.class);
    
    /**
     * A single shared instance with no wrapped handler, Progress or Handler, so only this onFinish
     * override reacts: it shows the scene once an urgent or forced load finishes.
     */
    public static final SceneLoadHandler SHOW = new SceneLoadHandler() {
        public void onFinish(Scene scene) {
            Stage.show(scene);
        }
    };
    
    /**
     * Same as SHOW, but once an urgent or forced load finishes the scene is added as an overlay
     * instead of being shown.
     */
    public static final SceneLoadHandler OVERLAY = new SceneLoadHandler() {
        public void onFinish(Scene scene) {
            Stage.addOverlay(scene);
        }
    };
    
    /**
     * Gets the failed loadable resources.
     * Can be used internally by custom handler implementations.
     * 
     * @return the collection of LoadableResource objects
     */
    public Collection<LoadableResource> getFailed() {
        // The failure list is created lazily on the first failed item and dropped by onStart, so
        // an empty list stands in for "no failures yet".
        return failed == null ? Collections.<LoadableResource>emptyList() : failed;
    }
    
    /**
     * Checks failed loadable resources.
     * Can be used internally by custom handler implementations.
     * 
     * @return true if there are failed resources
     */
    public boolean hasFailed() {
        return !getFailed().isEmpty();
    }
    
    /**
     * Callback that is invoked before the scene loading starts
     * @param loader - scene loader
     * @param urgentDeferred - resource collections
     */
    public void onStart(SceneLoader loader, ResourceSet urgentDeferred) {
        // The totals come from the resource set grouped by preload mode. For example, 5 urgent and
        // 3 deferred resources make urgent progress count out of 5. The forced total is not set
        // here but in onForce.
        uTotal = urgentDeferred.sizeOf(LoadableResource.Preload.URGENT);
        dTotal = urgentDeferred.sizeOf(LoadableResource.Preload.DEFERRED);
        // The forced loaded count is cleared here, but fTotal keeps whatever onForce last set.
        uLoaded = dLoaded = fLoaded = 0;
        failed = null;
    }

    /**
     * Only the forced counters are reset, so the urgent and deferred counts and any failures from
     * the same load are kept.
     */
    public void onForce(SceneLoader loader, List<LoadableResource> imagesToLoad, Object... peers) {
        fTotal = imagesToLoad.size();
        fLoaded = 0;
    }
    
    public void onLoadStart(final SceneLoader loader, LoadableResource.Preload preloadMode, Object... peers) {
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug(preloadMode + " Load start " + loader.getScene() + logGroups(peers));
        }
        
        // Deferred loads fire no start hooks. The wrapped handler is notified before this
        // instance's own onStart override.
        if (preloadMode.isUrgent() || preloadMode.isForced()) {
            Scene scene = loader.getScene();
            if (handler != null) {
                handler.onStart(scene);
            }
            onStart(scene);
        }
    }
    
    private String logGroups(Object[] peers) {
        return (peers == null || peers.length == 0) ? "" : Arrays.toString(peers);
    }

    public void onLoadFinish(SceneLoader loader, LoadableResource.Preload preloadMode, Object... peers) {
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug(preloadMode + " Load finish " + loader.getScene() + logGroups(peers));
        }
        
        // Finish order is the deprecated onFinish callback, then the wrapped handler, then this
        // instance's onFinish override, where SHOW and OVERLAY act. A deferred finish is only
        // logged.
        if (preloadMode.isUrgent() || preloadMode.isForced()) {
            Scene scene = loader.getScene();
            if (onFinish != null) {
                onFinish.handle(scene);
            }
            if (handler != null) {
                handler.onFinish(scene);
            }
            onFinish(loader.getScene());
        }
    }

    /**
     * Loaded counters and failures are reset in onStart, and the forced count in onForce, so each
     * scene load counts from zero.
     */
    private int uLoaded, uTotal, dLoaded, dTotal, fLoaded, fTotal;
    private Collection<LoadableResource> failed;

    /**
     * Called once per resource. Urgent and forced items report progress through the Progress, the
     * wrapped handler and onProgress, each mode with its own counters. For example, the third of 4
     * urgent items reports 3/4, widened to float for onProgress. A failed item still counts as
     * loaded, because progress is reported before the failure is recorded. Deferred items are only
     * counted and logged, and their failures are not collected.
     */
    public void onItemProcessed(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item) {
        Scene scene = loader.getScene();
        switch (mode) {
            case URGENT:
                uLoaded++;
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logProgress(scene, mode, item, uLoaded, uTotal);
                }                     
                if (progress != null) {
                    progress.update(uLoaded, uTotal);
                }
                if (handler != null) {
                    handler.onProgress(scene, uLoaded, uTotal);
                }
                onProgress(scene, uLoaded, uTotal);
                if (item.hasException()) {
                    if (failed == null) {
                        failed = new IdentityArrayList<LoadableResource>();
                    }
                    failed.add(item);
                }
                break;
            case FORCED:
                fLoaded++;
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logProgress(scene, mode, item, fLoaded, fTotal);
                }                     
                if (progress != null) {
                    progress.update(fLoaded, fTotal);
                }
                if (handler != null) {
                    handler.onProgress(scene, fLoaded, fTotal);
                }
                onProgress(scene, fLoaded, fTotal);
                if (item.hasException()) {
                    if (failed == null) {
                        failed = new IdentityArrayList<LoadableResource>();
                    }
                    failed.add(item);
                }
                break;
            case DEFERRED:
                dLoaded++;
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logProgress(scene, mode, item, dLoaded, dTotal);
                }                     
                break;
            default:
                break;
        }
    }
    
    private void logProgress(Scene scene, LoadableResource.Preload mode, LoadableResource item, int loaded, int total) {
        logger.debug(mode + " Progress: " + scene + " " + loaded + "/" + total + " +" + item);
    }

    /**
     * Null when the no-argument or a deprecated constructor was used, so every use is
     * null-checked.
     */
    private LoadHandler<Scene> handler;
    
    public SceneLoadHandler(LoadHandler<Scene> handler) {
        this.handler = handler;
    }
    

    public SceneLoadHandler() {
    }
    
    /**
     * The hook methods are empty by default, and subclasses override the ones they need.
     */
    @Override
    public void onStart(Scene scene) {
    }
    
    @Override
    public void onFinish(Scene scene) {   
    }
    
    @Override
    public void onProgress(Scene scene, float loaded, float total) {
    }

    public void onPause(Scene scene) {
    }

    public void onResume(Scene scene) {
    }

    @Override
    public void onCancel(Scene scene) {
    }
    
    /**
     * Progress and onFinish are set only by the deprecated constructors and stay null otherwise.
     */
    private Progress progress;
    private Handler<Scene> onFinish;

    @Deprecated
    public SceneLoadHandler(Progress progress) {
        this.progress = progress;
    }
    
    @Deprecated
    public SceneLoadHandler(Handler<Scene> onFinish) {
        this.onFinish = onFinish;
    }

    @Deprecated
    protected SceneLoadHandler(Handler<Scene> onFinish, Progress progress) {
        this.onFinish = onFinish;
        this.progress = progress;
    }
    
}
