/*
 * An event carrying the requested reel spin flag, fired by ReelsSpinAction.
 */
package com.bralevo.ngm.games.common.slot.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class ReelsSpinEvent extends Event {
    
    private boolean spin;
    
    public ReelsSpinEvent(boolean spin) {
        this.spin = spin;
    }
    
    public boolean isSpin() {
        return spin;
    }
    
}
