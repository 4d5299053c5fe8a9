/*
 * Event holding a count of extra spins and a ReelsSpinFeatureMode that may be absent. The
 * one-argument constructor delegates to the two-argument one with a null mode.
 */
package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.uicore.events.Event;

public class MoreFreeSpinsEvent extends Event {
    private ReelsSpinFeatureMode mode;
    private int moreSpinsCount;

    /**
     * Events built this way return null from getMode, so listeners must handle a missing mode.
     */
    public MoreFreeSpinsEvent(int moreSpinsCount) {
        this(null, moreSpinsCount);
    }

    public MoreFreeSpinsEvent(ReelsSpinFeatureMode mode, int moreSpinsCount) {
        this.mode = mode;
        this.moreSpinsCount = moreSpinsCount;
    }

    public ReelsSpinFeatureMode getMode() {
        return mode;
    }

    public int getMoreSpinsCount() {
        return moreSpinsCount;
    }
}
