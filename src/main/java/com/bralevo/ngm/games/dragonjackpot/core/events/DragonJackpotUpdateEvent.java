/*
 * Event that carries a map from jackpot type to its current value. The map is stored as passed, so
 * later changes by its owner show through getJackpots.
 */
package com.bralevo.ngm.games.dragonjackpot.core.events;

import com.bralevo.ngm.games.dragonjackpot.core.DragonJackpotType;
import com.bralevo.ngm.uicore.events.Event;

import java.util.Map;

/**
 * Fired when the dragon jackpot values change, carrying the current value of each jackpot.
 */
public class DragonJackpotUpdateEvent extends Event {

    private final Map<DragonJackpotType, Long> jackpots;

    public DragonJackpotUpdateEvent(Map<DragonJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    public Map<DragonJackpotType, Long> getJackpots() {
        return jackpots;
    }
}
