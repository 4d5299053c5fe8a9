/*
 * Runs a loading scene in front of another scene. show blocks UI input, loads this scene's own
 * resources, adds it to the stage as an overlay, then loads the target scene while relaying its
 * progress, and finally removes the overlay and shows the target. Input stays blocked until onShow
 * runs, and subclasses can override onLoaded and onFinish to change how the overlay enters and
 * leaves.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

public class BaseLoadingScene<T extends View> extends LoadingScene<T> {

    @Override
    public void init() {
        super.init();
        root().setPropagative(false);
    }

    @Override
    public void show(Scene scene) {
        GameContext.blockUI();
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene loadedScene) {
                // The target load starts only after this scene has loaded and been added as an
                // overlay, so progress is reported on a scene that is already on the stage.
                onLoaded();
                scene.load(new ScenesHelper.BaseSceneLoadHandler() {
                    @Override
                    public void onProgress(Scene finishedScene, float progress, float delta) {
                        // The base handler is given the target scene captured from show rather
                        // than the callback's argument; updateProgress then receives progress and
                        // delta.
                        super.onProgress(scene, progress, delta);
                        updateProgress(progress, delta);
                    }

                    @Override
                    public void onSuccess(Scene loadedScene) {
                        onFinish(loadedScene);
                    }
                });
            }
        });

    }

    @Override
    public void onShow() {
        GameContext.releaseUI();
        super.onShow();
    }

    protected void onLoaded() {
        Stage.addOverlay(this);
    }

    protected void onFinish(Scene<? extends View> scene) {
        // The overlay is removed before the target is shown, so the loading scene does not stay
        // above it.
        Stage.removeOverlay(this);
        Stage.show(scene);
    }
}
