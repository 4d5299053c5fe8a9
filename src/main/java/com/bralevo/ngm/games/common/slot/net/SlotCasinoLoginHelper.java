/*
 * Slot-specific casino login flow that remembers the player's coin per user and game in local
 * storage. sendLimitsRequest sends the saved coin, if any, with the limits request. On the first
 * login, the limits response handler picks the starting coin index and may store an override coin
 * for later. performLogin then sends the slot login with the limits and the configured coin size.
 * getSEKey ties all storage reads and writes to the same key.
 */
package com.bralevo.ngm.games.common.slot.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

	public SlotCasinoLoginHelper(Class<T> messageType) {
		super(messageType);
	}

	@Override
	protected void addHandlers() {
		// Registered before the parent's handlers, so this one is in place alongside them for the
		// same limits response.
		networkManager.registerEventHandler(new IEventHandler<GameLimitsResponse>() {
			@Override
			public void onEvent(GameLimitsResponse message) {
				if(isFirstLogin()) {
					List<Long> coins = ((GameLimitsInfo) message.getData()).getCoinSizes();
					// Falls back to the configured coin sizes when the response has none. That
					// list must then be non-empty, because get(0) below throws on an empty list.
					coins = (coins != null && !coins.isEmpty())
							? coins
							: config.getCoinSizes();

					// Sorted as a copy so the list taken from the response or config is left in
					// its order.
					List<Long> coinsCopy = new ArrayList<Long>(coins);
					long min = coinsCopy.get(0);
					Collections.sort(coinsCopy);

					// Index of the first listed coin within the sorted list. For coins [5, 1, 10],
					// the first is 5, the sorted copy is [1, 5, 10], and the index is 1.
					config.setCoinIndex(coinsCopy.indexOf(min));

					// override coin from limits
					Long overrideCoin = message.getData().getOverrideCoin();
					// The override is only saved when it matches one of the coin sizes, so a later
					// getSavedCoin never returns a coin that is not in the list.
					if (overrideCoin != null && coinsCopy.contains(overrideCoin)) {
						setSavedCoin(overrideCoin);
					}
				}
			}
		}, GameLimitsResponse.class);

		super.addHandlers();
	}

	@Override
	protected void performLogin() {
		GameLimits limits = SlotGame.limits();
		// The timeout is started before the request goes out, keyed by the login request class.
		timeout.start(SlotGameLoginRequest.class);
		gameService.slotGameLogin(null,
				userContext.getGameData().getGameCode(),
				config.getGameTechnology(),
				limits.getMinBet(),
				limits.getMaxBet(),
				limits.get().getMinPosBet().longValue(),
				limits.get().getMaxPosBet().longValue(),
				userContext.getGameData().getGameVersion(),
				config.getCoinSize().longValue()
				);
	}

	@Override
	protected Long getSavedCoin() {
		// Without a user name the storage key cannot be built, so nothing is read and null means
		// no saved coin.
		if (userContext.getLoginData().getUserName() != null) {
			String data = Resources.getStorage(Storage.Type.LOCAL).getItem(getSEKey());
			if (data != null) {
				return JMM.parse(data).getLong(SlotEngineSerializer.Key.coinNominal.toString());
			}
		}
		return null;
	}

	protected void setSavedCoin(Long value) {
		if (userContext.getLoginData().getUserName() != null) {
			JMObject<JMNode> response;
			// Merges into any object already stored under the key, so other stored fields survive
			// and only coinNominal is replaced.
			String responseStr = Resources.getStorage(Storage.Type.LOCAL).getItem(getSEKey());
			if (responseStr == null) {
				response = new JMBasicObject<JMNode>();
			} else {
				response = JMM.parse(responseStr);
			}
			response.put(SlotEngineSerializer.Key.coinNominal.toString(), value);
			Resources.getStorage(Storage.Type.LOCAL).setItem(getSEKey(), response.toString());
		}
	}

	protected String getSEKey() {
		// The key has the form "<userName>_<gameCode>_slot_engine", so each user and game
		// combination keeps its own saved data.
		return GameContext.user().getLoginData().getUserName()
				+ "_" + GameContext.user().getGameData().getGameCode()
				+ "_" + "slot_engine";
	}

	@Override
	protected void sendLimitsRequest() {
		// An empty list is sent when no coin was saved; otherwise the list holds exactly the saved
		// coin.
		List<Long> savedCoin = new ArrayList<Long>();
		Long saved = getSavedCoin();
		if (saved != null) {
			savedCoin.add(saved);
		}
		timeout.start(SmartGameLimitsRequest.class);
		gameService.smartGameLimits(userContext.getGameData().getGameCode(), savedCoin);
	}

}
