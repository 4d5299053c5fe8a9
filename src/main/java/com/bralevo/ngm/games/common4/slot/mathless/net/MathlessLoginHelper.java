/*
 * Casino login for mathless slots, built on the base slot login with an extra init-game step. When
 * the login response arrives, a first login marks the game broken and sends initGame; any other
 * login finishes at once with null. initGame installs one-shot handlers for the two possible
 * replies: an init-game response whose message becomes the result, or an empty response that
 * clears the broken flag.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoLoginHelper;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class MathlessLoginHelper extends SlotCasinoLoginHelper<DataResponseMessage<? extends MathlessInitGameInfo>> {

	protected IMathlessGameService mlGameService = Network.getServiceImplementation(IMathlessGameService.class);
	
	public MathlessLoginHelper() {
		super(null);
	}
	
	@Override
	protected IEventHandler<GameLoginResponse> getLoginHandler() {
		return new IEventHandler<GameLoginResponse>() {
			@Override
			public void onEvent(GameLoginResponse event) {
				timeout.stop();
				
				Logger.info("[MathlessLoginHelper] Logged in");
				// firstLogin here is the inherited flag, read before it is passed on to decide
				// whether initGame is needed.
				GameContext.user().getGameData().setBroken(firstLogin);

				if (firstLogin) {
					initGame();
				} else {
					loginFinished(null);
				}
			}
		};
	}
	
	public void initGame() {
		// Each handler clears the other reply type's handler, so only one outcome reaches
		// loginFinished.
		Network.registerDisposableEventHandler(new Handler<DataResponseMessage<? extends MathlessInitGameInfo>>() {
			@Override
			public void handle(DataResponseMessage<? extends MathlessInitGameInfo> message) {
				Network.getTimeout().stop();
				Network.clearMessageHandlers(MathlessEmptyResponse.class);
				
				loginFinished(message);
			}
		}, MathlessGameContext.getTypeResolver().getInitGameResponseClass());
		
		Network.registerDisposableEventHandler(new Handler<ResponseMessage>() {
			@Override
			public void handle(ResponseMessage message) {
				Network.getTimeout().stop();
				Network.clearMessageHandlers(MathlessGameContext.getTypeResolver().getInitGameResponseClass());

				GameContext.user().getGameData().setBroken(false);

				loginFinished(null);
			}
		}, MathlessEmptyResponse.class);
		
		// The handlers are registered before the request is sent, so the reply always finds a
		// handler.
		Network.getTimeout().start(MathlessInitGameRequest.class);
		mlGameService.initGame();
	}

}
