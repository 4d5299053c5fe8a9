/*
 * Carries the identifier of a game button, stored exactly as given, with no check against null or
 * empty values.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class GameButtonActionEvent extends Event {
    private String buttonId;

    public GameButtonActionEvent(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }
}
