/*
 * Event carrying a map from string keys to long values; the map is stored and returned as the same
 * reference, and is null after the no-argument constructor.
 */
package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

import java.util.Map;

public class JackpotUpdateEvent extends Event {
    private Map<String, Long> jackpots;

    public JackpotUpdateEvent() {
    }

    public JackpotUpdateEvent(Map<String, Long> jackpots) {
        this.jackpots = jackpots;
    }

    public Map<String, Long> getJackpots() {
        return jackpots;
    }
}
