/*
 * Restores a saved game by handing the stored init-game response data to the round processor's
 * setupGame. The cast requires SlotGame.roundProcessor() to be a MathlessRoundProcessor, otherwise
 * restore throws ClassCastException.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.state.restore;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class MathlessSlotEngineOriginator implements GameStateOriginator<DataResponseMessage<? extends MathlessInitGameInfo>> {

	@Override
	public void restore(DataResponseMessage<? extends MathlessInitGameInfo> state) {
		((MathlessRoundProcessor)SlotGame.roundProcessor()).setupGame(state.getData());
	}
	
}
