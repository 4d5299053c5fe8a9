/*
 * Static helpers that load a scene's resources and then show it, add it as an overlay, or show it
 * through a loading scene, plus a lookup of a registered scene by its id. Each path passes a
 * BaseSceneLoadHandler subclass to Scene.load. The base handler records whether any mandatory item
 * was seen and retries failed items through single-item Reloader batches up to a configured
 * attempt count. It reports failure at most once and calls onSuccess when loading completes,
 * deferring that call by a frame and dropping it if a game reset arrives in between. Subclasses
 * decide what success means: fire a final progress event and show, plain show, or add as an
 * overlay.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

public class ScenesHelper {

    /**
     * Creates scene load handler which creates and fires progress events on scene loading and passes through scene showing.
     * @param scene scene to load and show
     **/
    public static void showWithProgressEvent(final Scene scene) {
        scene.load(new ProgressEventSceneLoadHandler());
    }

    /**
     * Creates scene load handler which creates and fires progress events on scene loading and passes through scene showing.
     * @param sceneClass scene class to load and show
     **/
    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass) {
        showWithProgressEvent(Scenes.getInstance(sceneClass));
    }

    /**
     * Loads the loading scene with progress events, then shows the given scene through it.
     */
    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass, Class<? extends LoadingScene> loadingSceneClass) {
        // Overriding onSuccess replaces the base progress handler's behaviour, so the final
        // full-progress event and Stage.show of the loading scene are skipped; the loaded loading
        // scene shows the target scene instead.
        Scenes.getInstance(loadingSceneClass).load(new ProgressEventSceneLoadHandler() {
            @Override
            public void onSuccess(Scene scene) {
                ((LoadingScene) scene).show(Scenes.getInstance(sceneClass));
            }
        });
    }

    /**
     * Shows the given scene through the loading scene.
     */
    public static void showWithLoading(final Class<? extends Scene> sceneClass, Class<? extends LoadingScene> loadingSceneClass) {
        // Unlike the progress-event variant, the loading scene is shown without being loaded
        // through a handler first.
        LoadingScene loadingScene = Scenes.getInstance(loadingSceneClass);
        Scene sceneInstance = Scenes.getInstance(sceneClass);
        loadingScene.show(sceneInstance);
    }

    /**
     * Loads resources for new scene instance and pass it to {@link Stage#show(Scene)} method.
     *
     * @param sceneClass scene class
     */
    public static void show(Class<? extends Scene> sceneClass) {
        show(Scenes.getInstance(sceneClass));
    }

    /**
     * Loads resources of supplied scene and pass it to {@link Stage#show(Scene)} method.
     *
     * @param scene scene instance
     */
    public static void show(Scene<?> scene) {
        scene.load(new ShowScene());
    }

    public static void addOverlay(Class<? extends Scene> sceneClass) {
        addOverlay(Scenes.getInstance(sceneClass));
    }

    public static void addOverlay(Scene<?> scene) {
        scene.load(new OverlayScene());
    }

    /**
     * Scans every registered descriptor linearly and returns the instance for the first one whose
     * scene id matches. A null id or no match gives null.
     */
    public static Scene<?> getScene(String sceneId) {
        if (sceneId != null) {
            for (String sceneName : Scenes.getRegistered()) {
                Scenes.Descriptor descriptor = Scenes.getDescriptor(sceneName);
                if (sceneId.equals(descriptor.getSceneId())) {
                    return Scenes.getInstance(descriptor.getSceneClass());
                }
            }
        }
        return null;
    }

    public static abstract class BaseSceneLoadHandler extends SceneLoadHandler {

        /**
         * Set by a game reset that arrives between load completion and the deferred onSuccess;
         * once true, that onSuccess never runs.
         */
        protected boolean canceled;
        /**
         * Guards processFailure so that onFailure fires at most once per handler, even when
         * several mandatory items fail.
         */
        protected boolean failed;
        /**
         * Becomes true once any URGENT or FORCED item is processed, failed items included.
         * Completion is then taken from onProgress rather than onFinish.
         */
        protected boolean hasItems;
        private HandlerRegistration resetReg;
        /**
         * Registered only while a deferred onSuccess is pending. A reset cancels the pending call
         * and unregisters the handler.
         */
        private Handler<GameResetEvent> resetHandler = new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                canceled = true;
                removeResetHandler();
            }
        };

        private void addResetHandler() {
            // Dropping any earlier registration keeps at most one reset registration per handler
            // if loaded runs more than once.
            if (resetReg != null) {
                resetReg.removeHandler();
            }
            resetReg = Events.addHandler(GameResetEvent.class, resetHandler);
        }

        private void removeResetHandler() {
            if (resetReg != null) {
                resetReg.removeHandler();
                resetReg = null;
            }
        }

        /**
         * Each retry builds a fresh one-item batch that carries the attempt count so far. The
         * per-item lag from the retry-timeout setting spaces out the reloads.
         */
        private void retry(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item, int failedAttempts) {
            // Unload the failed item before reloading it.
            item.unload();
            // Reload item through some more augmented resources batch.
            Reloader reloader = new Reloader();
            reloader.loader = loader;
            reloader.mode = mode;
            reloader.failedAttempts = failedAttempts;
            reloader.setPerItemLag(GameContext.config().getLoading().getRetryTimeout());
            reloader.proceed(item);
        }

        private void processFailure(Scene scene) {
            if (!failed) {
                failed = true;
                onFailure(scene);
            }
        }

        private boolean isMandatory(LoadableResource.Preload mode) {
            return mode == LoadableResource.Preload.URGENT || mode == LoadableResource.Preload.FORCED;
        }

        @Override
        public void onItemProcessed(SceneLoader loader, LoadableResource.Preload mode, LoadableResource item) {
            // Set before the failure check, so a mandatory item that fails still marks the load as
            // having items.
            if (!hasItems && isMandatory(mode)) {
                hasItems = true;
            }
            // With retry enabled, every failed item is retried from attempt 0, whatever its mode.
            // Without retry, only a mandatory failure aborts the load, and a failed deferred item
            // is just logged. Only clean items reach super.onItemProcessed.
            if (item.hasException()) {
                Logger.error("[BaseSceneLoadHandler] Failed to load: " + item.getUrl());
                if (GameContext.config().getLoading().isRetry()) {
                    retry(loader, mode, item, 0);
                } else if (isMandatory(mode)) {
                    processFailure(loader.getScene());
                }
            } else {
                super.onItemProcessed(loader, mode, item);
            }
        }

        @Override
        public void onProgress(Scene scene, float loaded, float total) {
            super.onProgress(scene, loaded, total);
            // Exact float comparison, for example loaded 3f of total 3f; completion here goes
            // through the deferred loaded path rather than calling onSuccess directly.
            if (loaded == total) {
                loaded(scene);
            }
        }

        @Override
        public void onFinish(Scene scene) {
            super.onFinish(scene);
            // Without mandatory items, completion is taken from onFinish. A paused project still
            // gets the one-frame deferral; otherwise onSuccess runs at once.
            if (!hasItems) {
                if (Project.isPaused()) {
                    loaded(scene);
                } else {
                    onSuccess(scene);
                }
            }
        }

        private void loaded(final Scene scene) {
            addResetHandler();
            // Zero delay moves onSuccess out of the current call. If a reset fires first, canceled
            // is set and this handler never shows the scene.
            Project.runAfter(0, new Runnable() {

                @Override
                public void run() {
                    if (!canceled) {
                        removeResetHandler();
                        onSuccess(scene);
                    }
                }
            });
        }

        public abstract void onSuccess(Scene scene);

        public void onFailure(Scene scene) {
            Logger.error("[BaseSceneLoadHandler] Failed to load resources");
            GameContext.cp().sendGameErrorNotification(true);
        }

        protected class Reloader extends ResourcesBatch {

            private SceneLoader loader;
            private LoadableResource.Preload mode;
            private int failedAttempts;

            @Override
            protected void finish() {
                // The batch holds only the one item passed to proceed in retry, so its first item
                // is the resource being reloaded.
                LoadableResource item = (LoadableResource) getItems().iterator().next();
                if (hasFails()) {
                    failedAttempts++;
                    Logger.error("[BaseSceneLoadHandler] Failed to reload (attempt #" + failedAttempts + "): " + item.getUrl());
                    // Example: with attempts set to 3, the original failure starts retries, and
                    // the reloads fail with counts 1, 2 and 3. The third reaches the limit, so
                    // there are three reloads after the first load. A mandatory item then fails
                    // the whole load, while a deferred one is unloaded and skipped.
                    if (failedAttempts >= GameContext.config().getLoading().getAttempts()) {
                        if (BaseSceneLoadHandler.this.isMandatory(mode)) {
                            processFailure(loader.getScene());
                        } else {
                            Logger.warn("[BaseSceneLoadHandler] Cannot load deferred resource: " + item.getUrl());
                            item.unload();
                        }
                    } else {
                        retry(loader, mode, item, failedAttempts);
                    }
                } else {
                    Logger.info("[BaseSceneLoadHandler] Resource succesfully reloaded: " + item.getUrl());
                    // Feeds the reloaded item back through onItemProcessed, as if it had loaded on
                    // the first try.
                    BaseSceneLoadHandler.this.onItemProcessed(loader, mode, item);
                }
            }
        }
    }

    public static class ProgressEventSceneLoadHandler extends BaseSceneLoadHandler {

        /**
         * Created in onStart and reused for every update, so onProgress and onSuccess depend on
         * onStart having run first.
         */
        private ProgressEvent progressEvent;

        @Override
        public void onStart(Scene scene) {
            progressEvent = new ProgressEvent(scene);
            GameContext.cp().loadingStart();
        }

        @Override
        public void onProgress(Scene scene, float loaded, float total) {
            super.onProgress(scene, loaded, total);
            progressEvent.update(loaded, total);
            Events.fire(progressEvent);
        }

        @Override
        public void onSuccess(Scene scene) {
            // Forces the event to total over total, so listeners see completion before the scene
            // is shown, even when success came from onFinish without full progress.
            progressEvent.update(progressEvent.getTotal(), progressEvent.getTotal());
            Events.fire(progressEvent);
            showScene(scene);
        }

        /**
         * Overridable hook for how the loaded scene is presented.
         */
        protected void showScene(Scene scene) {
            Stage.show(scene);
        }
    }

    public static class ShowScene extends BaseSceneLoadHandler {
        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    }

    public static class OverlayScene extends BaseSceneLoadHandler {
        @Override
        public void onSuccess(Scene scene) {
            Stage.addOverlay(scene);
        }
    }
}
