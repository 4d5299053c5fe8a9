/*
 * Wraps a nested list of Long values held by reference, not copied, so later changes to the
 * caller's list show through getGoldenChips.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

public class GoldenChipsV2UpdateEvent extends Event {
    private List<List<Long>> goldenChips;

    public GoldenChipsV2UpdateEvent(List<List<Long>> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public List<List<Long>> getGoldenChips() {
        return goldenChips;
    }

}
