package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;

public class BaseResourcesHelper {
    
    protected SceneLoader loader;
    
    /**
     * Set scene loader.
     * 
     * @param loader
     */
    public void setLoader(SceneLoader loader) {
        this.loader = loader;
    }

    /**
     * Loads resource batch by the specified name.
     * 
     * @param name
     * @param callback
     */    
    public void load(final String name, Runnable callback) {
        load(callback, name);
    }
    
    /**
     * Loads batch of resources by the specified names.
     * 
     * @param callback
     * @param names
     */
    protected void load(final Runnable callback, String... names) {
        
        // Blocking comes before any load starts, so nothing is clickable while batches are
        // loading.
        GameContext.blockUI();
        
        // The handler is built with one less than the number of names, so onFinish fires once
        // every batch has reported success; the UI stays blocked until then.
        DelayedHandler handler = new DelayedHandler(names.length - 1) {
            @Override
            public void onFinish() {
                GameContext.releaseUI();
                callback.run();
            }
        };

        for (String name : names) {
            // Only onSuccess advances the handler; a batch that never succeeds leaves the UI
            // blocked and the callback not run.
            loader.forceLoad(name, new ScenesHelper.BaseSceneLoadHandler() {
                @Override
                public void onSuccess(Scene scene) {
                    handler.run();
                }
            });
        }
    }
    
    /**
     * Provides ability to run some code (like resource loading) for broken
     * games only.
     * 
     * @param runnable
     */    
    public void prepareBrokenGame(Runnable runnable) {
        // By default the code runs at once; subclasses may defer it until resources are ready.
        runnable.run();
    }

    /**
     * Provides ability to run some code (like resource loading) for
     * game features, like freespins, gamble, bonus etc.
     * 
     * @param runnable
     */
    public void prepareFeature(Runnable runnable) {
        runnable.run();
    }

}
