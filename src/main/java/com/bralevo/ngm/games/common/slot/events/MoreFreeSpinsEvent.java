/*
 * Event carrying an int moreSpinsCount value, fixed at construction and read through a generated
 * getter.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.uicore.events.Event;
import lombok.Getter;

public class MoreFreeSpinsEvent extends Event {
    @Getter
    private int moreSpinsCount;

    public MoreFreeSpinsEvent(int moreSpinsCount) {
        this.moreSpinsCount = moreSpinsCount;
    }
}
