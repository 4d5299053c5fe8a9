/*
 * Loads one or more scenes while the UI is blocked, then releases the UI and runs the caller's
 * callback from a DelayedHandler's onFinish. setLoader must be called before load. The two prepare
 * methods just run their callbacks at once.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;

public class BaseResourcesHelper {

    protected SceneLoader loader;

    public void setLoader(SceneLoader loader) {
        this.loader = loader;
    }

    public void load(String scene, Runnable callback) {
        load(callback, scene);
    }

    protected void load(final Runnable callback, String... scenes) {
        GameContext.blockUI();
        // The count given is one less than the number of scenes, and each successful scene load
        // calls run on this handler once.
        DelayedHandler handler = new DelayedHandler(scenes.length - 1) {

            @Override
            public void onFinish() {
                GameContext.releaseUI();
                callback.run();
            }
        };
        for (String scene : scenes) {
            // Only onSuccess reports into the handler, so the callback is reached only through
            // successful loads.
            loader.forceLoad(scene, new ScenesHelper.BaseSceneLoadHandler() {

                @Override
                public void onSuccess(final Scene scene) {
                    handler.run();
                }
            });
        }
    }

    public void prepareBrokenGame(Runnable callback) {
        callback.run();
    }

    public void prepareFeature(Runnable callback) {
        callback.run();
    }

}
