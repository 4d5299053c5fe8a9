/*
 * Restores the slot engine's reel display from a saved-state response by passing it the response's
 * reel info. The display is left unchanged when the data or the reel info is null.
 */
package com.bralevo.ngm.games.common4.slot.net.restore;

import com.bralevo.casino.common.types.game.response.AbstractClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;

public class CasinoSlotEngineOriginator<T extends DataResponseMessage<? extends AbstractClientStateInfo>> implements GameStateOriginator<T> {

    protected SlotEngine slotEngine;

    public CasinoSlotEngineOriginator(SlotEngine slotEngine) {
        this.slotEngine = slotEngine;
    }

    @Override
    public void restore(T response) {
        if (response.getData() != null && response.getData().getReelinfo() != null) {
            slotEngine.getDisplay().update(response.getData().getReelinfo());
        }
    }
}
