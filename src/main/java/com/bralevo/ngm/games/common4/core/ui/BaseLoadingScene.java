/*
 * Shows this scene as a loading screen while another scene loads, then switches to that scene.
 * show blocks UI input and loads this scene first. When that load succeeds, onLoaded adds this
 * scene as a stage overlay and the target scene starts loading, with its progress forwarded to
 * updateProgress. When the target finishes, onFinish removes the overlay and shows the target.
 * onShow releases the block that show took.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

public class BaseLoadingScene<T extends View> extends LoadingScene<T> {

    /**
     * Added to the root during init; it blocks the keyboard and does not propagate events.
     */
    protected FullScreenListener fsListener;

    @Override
    public void init() {
        super.init();
        fsListener = new FullScreenListener();
        fsListener.setBlockKeyboard(true);
        fsListener.setPropagative(false);
        fsListener.setAlwaysOnTop(false);
        // Index 0 puts it first among the root's children, and alwaysOnTop false keeps its
        // priority at the inherited value rather than Integer.MAX_VALUE.
        root().addChildren(0, new Widget[]{fsListener});
    }

    @Override
    public void show(final Scene scene) {
        // Input stays blocked from here until onShow releases it.
        GameContext.blockUI();

        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene loadingScene) {
                BaseLoadingScene.this.onLoaded();
                // The target scene starts loading only after this scene has loaded and onLoaded
                // has overlaid it on the stage.
                scene.load(new ScenesHelper.BaseSceneLoadHandler() {
                    @Override
                    public void onProgress(Scene progressScene, float current, float total) {
                        super.onProgress(scene, current, total);
                        BaseLoadingScene.this.updateProgress(current, total);
                    }

                    @Override
                    public void onSuccess(Scene loadedScene) {
                        // onFinish can be overridden; the base version removes the overlay before
                        // showing the loaded scene.
                        BaseLoadingScene.this.onFinish(loadedScene);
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
        Stage.removeOverlay(this);
        Stage.show(scene);
    }
}
