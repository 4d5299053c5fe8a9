package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when a scene (named by its platform id) has been shown to the player.
 */
public class SceneShown extends Event {
    private final String sceneName;

    public SceneShown(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }
}
