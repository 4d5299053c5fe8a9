/*
 * Restores the slot reels from a server response by pushing the response's reel info into the
 * engine's display; a message without data or reel info leaves the display unchanged.
 */
package com.bralevo.ngm.games.common.slot.net.restore;

import com.bralevo.casino.common.types.game.response.AbstractClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;

public class CasinoSlotEngineOriginator<T extends DataResponseMessage<? extends AbstractClientStateInfo>> implements GameStateOriginator<T> {

	protected SlotEngine slotEngine;

	public CasinoSlotEngineOriginator(SlotEngine slotEngine) {
		this.slotEngine = slotEngine;
	}

	@Override
	public void restore(T msg) {
		// Both levels are checked because either the data or its reel info may be absent.
		if (msg.getData() != null && msg.getData().getReelinfo() != null) {
			slotEngine.getDisplay().update(msg.getData().getReelinfo());
		}
	}

}
