package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.LoadableResource.Preload;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;
import com.bralevo.utils.log.Logger;

/**
 * Simplifies loading and showing of complicated scenes.
 */
public class ScenesHelper {

    /////////////////////////
    // Showing with progress
    /////////////////////////

    /**
     * Loads resources of a scene and shows it. Fires ProgressEvent during resources loading.
     *
     * @param scene the scene instance
     */
    public static void showWithProgressEvent(Scene scene) {
        scene.load(new ProgressEventSceneLoadHandler());
    }

    /**
     * Loads resources of a scene and shows it. Fires ProgressEvent during resources loading.
     *
     * @param sceneClass class of a scene
     */
    public static void showWithProgressEvent(Class<? extends Scene> sceneClass) {
        showWithProgressEvent(Scenes.getInstance(sceneClass));
    }
    /**
     * Loads the loading scene firing ProgressEvent, then shows the scene through it.
     *
     * @param loadingClass class of a loading scene
     * @param sceneClass class of a scene
     */
    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass, final Class<? extends LoadingScene> loadingClass) {
        // The progress events belong to loading the loading scene; the target scene is handed to
        // it only after that load succeeds, overriding the default which would show the loading
        // scene itself.
        Scenes.getInstance(loadingClass).load(new ProgressEventSceneLoadHandler() {
            @Override
            public void onSuccess(Scene loadingScene) {
                ((LoadingScene) loadingScene).show(
                        Scenes.getInstance(sceneClass)
                );
            }
        });
    }

    /////////////////////////
    // Showing with loading
    /////////////////////////

    /**
     * Loads resources of a scene and shows it with help of another scene (loader).
     *
     * @param loadingClass class of a loading scene
     * @param sceneClass   class of a scene
     */
    public static void showWithLoading(Class<? extends Scene> sceneClass, Class<? extends LoadingScene> loadingClass) {
        Scenes.getInstance(loadingClass).show(Scenes.getInstance(sceneClass));
    }

    ////////////////////////
    // Just showing
    ////////////////////////

    /**
     * Loads resources of a scene and shows it. Does not fire any events.
     *
     * @param scene the scene instance
     */
    public static void show(Scene<?> scene) {
        scene.load(new ShowScene());
    }

    /**
     * Loads resources of a scene and shows it. Does not fire any events.
     *
     * @param sceneClass class of a scene
     */
    public static void show(Class<? extends Scene> sceneClass) {
        show(Scenes.getInstance(sceneClass));
    }

    ////////////////////////
    // Showing as overlay
    ////////////////////////

    /**
     * Loads resources of a scene and shows it as overlay. Does not fire any events.
     *
     * @param scene the scene instance
     */
    public static void addOverlay(Scene<?> scene) {
        scene.load(new OverlayScene());
    }

    /**
     * Loads resources of a scene and shows it as overlay. Does not fire any events.
     *
     * @param sceneClass class of a scene
     */
    public static void addOverlay(Class<? extends Scene> sceneClass) {
        addOverlay(Scenes.getInstance(sceneClass));
    }

    ////////////////////////
    // Helper inner classes
    ////////////////////////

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

    public static class ProgressEventSceneLoadHandler extends BaseSceneLoadHandler {

        private ProgressEvent progressEvent;

        @Override
        public void onStart(Scene scene) {
            // A new event is made for each load and reused for every progress update of that load.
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
            Stage.show(scene);
        }
    }

    /**
     * Handles scene loading.
     * Classes that derive from this must implement onSuccess() method.
     * Handles attempts to reload failed content.
     */
    public static abstract class BaseSceneLoadHandler extends SceneLoadHandler {

        protected boolean failed;
        protected boolean hasItems;

        /**
         * The damaged copy is unloaded before reloading, so the new attempt starts from scratch
         * rather than reusing a failed result.
         */
        private void retry(SceneLoader loader, Preload mode, LoadableResource resource, int failedAttempts) {
            //unload damaged content first
            resource.unload();
            //reload the resource
            Reloader reloader = new Reloader();
            reloader.loader = loader;
            reloader.mode = mode;
            reloader.failedAttempts = failedAttempts;
            // The configured retry timeout is the per-item lag of a one-item batch, which spaces
            // successive attempts out in time.
            reloader.setPerItemLag(GameContext.config().getLoading().getRetryTimeout());
            reloader.proceed(resource);
        }

        private void processFailure(final Scene loadScene) {
            // The failed flag makes onFailure run at most once per handler, even when several
            // mandatory resources fail.
            if (!failed) {
                failed = true;
                onFailure(loadScene);
            }
        }

        /**
         * Only URGENT and FORCED resources can fail the whole scene; a failed deferred resource is
         * logged and unloaded.
         */
        private boolean isMandatory(Preload mode) {
            return (mode == Preload.URGENT)
                    || (mode == Preload.FORCED);
        }

        @Override
        public void onItemProcessed(SceneLoader loader, Preload mode, LoadableResource resource) {
            hasItems = true;
            if (resource.hasException()) {
                Logger.error("[BaseSceneLoadHandler] Failed to load: " + resource.getUrl());
                //try to reload failed content
                if (GameContext.config().getLoading().isRetry()) {
                    // With retry on, the first reload starts with zero failed attempts; the
                    // failure is judged later, in Reloader.finish.
                    retry(loader, mode, resource, 0);
                } else if (isMandatory(mode)) {
                    processFailure(loader.getScene());
                }
            } else {
                super.onItemProcessed(loader, mode, resource); // just display progress
            }
        }

        @Override
        public void onProgress(final Scene scene, float loaded, float total) {
            super.onProgress(scene, loaded, total);
            // Success is reported when loaded reaches total; the call is deferred to the next
            // frame, so the scene is shown outside the progress callback.
            if (loaded == total) {
                //report success on the next frame
                Project.runLater(new Runnable() {
                    public void run() {
                        onSuccess(scene);
                    }
                });
            }
        }

        @Override
        public void onFinish(Scene scene) {
            super.onFinish(scene);
            // A scene with no resources never reports progress, so without this it would never be
            // shown.
            if (!hasItems) {
                //nothing to load - display the scene at once
                onSuccess(scene);
            }
        }

        public void onFailure(final Scene loadScene) {
            Logger.error("[BaseSceneLoadHandler] Failed to load resources");
            GameContext.cp().sendGameErrorNotification(true);
        }

        public abstract void onSuccess(final Scene scene);

        /**
         * Helps to spread reloading attempts in time
         */
        protected class Reloader extends ResourcesBatch {

            private int failedAttempts;
            private SceneLoader loader;
            private Preload mode;

            @Override
            protected void finish() {
                // The batch always holds exactly the one resource handed to proceed, so the first
                // item is that resource.
                LoadableResource resource = (LoadableResource) getItems().iterator().next();
                if (hasFails()) {
                    //reload failed
                    failedAttempts++;
                    Logger.error("[BaseSceneLoadHandler] Failed to reload (attempt #" + failedAttempts + "): " + resource.getUrl());
                    //retry?
                    if (failedAttempts < GameContext.config().getLoading().getAttempts()) {
                        retry(loader, mode, resource, failedAttempts);
                    } else {
                        //no luck
                        if (isMandatory(mode)) {
                            processFailure(loader.getScene());
                        } else {
                            Logger.warn("[BaseSceneLoadHandler] Cannot load deferred resource: " + resource.getUrl());
                            //clear resource
                            resource.unload();
                        }
                    }
                } else {
                    //reloaded successfully
                    Logger.info("[BaseSceneLoadHandler] Resource succesfully reloaded: " + resource.getUrl());
                    //process it as a loaded item
                    BaseSceneLoadHandler.this.onItemProcessed(loader, mode, resource);
                }
            }

        }

    }

}
