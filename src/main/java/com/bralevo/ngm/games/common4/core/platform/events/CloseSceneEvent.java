/*
 * Holds the name of the scene to close, set once in the constructor; it is neither checked nor
 * trimmed, so null or empty names pass through.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class CloseSceneEvent extends Event {
    private String sceneName;

    public CloseSceneEvent(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }
}
