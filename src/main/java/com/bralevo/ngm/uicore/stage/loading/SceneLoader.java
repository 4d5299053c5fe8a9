package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.Scene;

/**
 * <code>SceneLoader</code> class is used to load resources of a scene.
 * The sceneLoader provides different methods to start and stop the preloading processes.
 * It is initialized with the scene it will be loading.
 *
 * @see LoadHandler
 */
public abstract class SceneLoader {

    /** 
     * Creates a scene loader to load the given scene.
     * 
     * @param scene 
     */
    public SceneLoader(Scene scene) {
        this.scene = scene;
    }

    /**
     * Gets the loaded scene
     * 
     * @return the scene
     */
    public Scene getScene() {
        return scene;
    }

    private Scene scene;

    /**
     * Adapts a plain LoadHandler by wrapping it in a SceneLoadHandler.
     */
    public final void load(LoadHandler<Scene> handler) {
        load(new SceneLoadHandler(handler));
    }
    
    public void load(SceneLoadHandler loadHandler) {
        
    }
    
    /**
     * Same wrapping as load, for a load keyed by the given string.
     */
    public final void forceLoad(String key, LoadHandler<Scene> handler) {
        forceLoad(key, new SceneLoadHandler(handler));
    }    
    
    public void forceLoad(String key, SceneLoadHandler loadHandler) {
        
    }
    
    /**
     * Unloads the resources of the scene, keyed by the scene id.
     */
    public void unload(LoadableResource.Unload mode) {
        // Requires a scene whose id serves as the unload key.
        unload(getScene().getId(), mode);
    }
    
    public void unload(Object key, LoadableResource.Unload mode) {
        
    }    
    
    /**
     * Checks sceneLoad status. Is paused
     */
    public boolean isPaused() {
        return false;
    }

    /**
     * Pauses all sceneLoaders managed by the sceneLoader.
     */
    public void pause() {
    }

    /**
     * Resumes all sceneLoaders managed by the sceneLoader.
     */
    public void resume() {
    }
    
    /**
     * Stops sceneLoaders currently managed by the sceneLoader, unloads their resources.
     */
    public void stopLoad() {
    }
    
    /**
     * Checks sceneLoaders status. Returns true if sceneLoaders has failed loading
     * 
     * @return boolean true if preloaders have failed to load.
     */
    @Deprecated
    public boolean hasErrors() {
        return false;
    }
 
}
