/*
 * Carries one flag, set in the constructor and never changed, telling listeners whether the user
 * interface should be blocked.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class BlockUIEvent extends Event {

    private boolean blocked;

    public BlockUIEvent(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
