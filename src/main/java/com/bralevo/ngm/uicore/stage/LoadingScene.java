package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;

/**
 * This scene allows to load another scene with ability to display loading progress.
 */
public class LoadingScene<T extends View> extends Scene<T> {

    public LoadingScene() {
    }

    /**
     * Starts loading the specified scene. Shows itself over the current scene.
     *
     * @param scene the specified scene to show
     */
    public void show(Scene scene) {
        load(new SceneLoadHandler() {
            @Override
            public void onFinish(Scene loadingScene) {
                // The loading scene is shown as an overlay before the target starts loading, and
                // removed only when the target finishes, just before the target is shown.
                Stage.addOverlay(loadingScene);
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onProgress(Scene scene, float progress, float total) {
                        // Progress goes to this instance even if the scene passed to onFinish is a
                        // different object.
                        LoadingScene.this.updateProgress(progress, total);
                    }

                    @Override
                    public void onFinish(Scene scene) {
                        Stage.removeOverlay(loadingScene);
                        Stage.show(scene);
                    }
                });
            }
        });
    }

    /**
     * Callback for updating progress information while scene is loading.
     *
     * @param progress loading progress value
     * @param total    loading progress maximum value
     */
    public void updateProgress(float progress, float total) {
        // Override me
    }
}
