/*
 * Extends the base offline server so mathless requests are answered locally. An init-game request
 * gets an init response parsed from empty data. A configured-spin request gets an optional jackpot
 * notification, then a spin response whose display is filled reel by reel. Symbols are drawn at
 * random from the regular feature's reel set, or copied from the engine's current display when
 * that set is missing.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class MathlessOfflineConfigurator extends SlotCasinoOfflineConfigurator {

	public MathlessOfflineConfigurator() {
		super(SlotGame.config());
	}

	@SuppressWarnings("unchecked")
	@Override
	public OfflineServer configureServer(OfflineServer offlineServer) {
		// The base creators are kept, and the init-game creator is added on top of them.
		super.configureServer(offlineServer);
		offlineServer.addResponseCreator(MathlessInitGameRequest.class, new OfflineServer.SingleResponseCreator<MathlessInitGameRequest, ResponseMessage>() {
			@Override
			public ResponseMessage createSingleResponse(MathlessInitGameRequest request) {

				// The concrete response class comes from the type resolver, so the serializer
				// builds the game's own init-response type.
				ResponseMessage responseMessage = Network.getMessageSerializer().fromJson("{\"data\":{}}", MathlessGameContext.getTypeResolver().getInitGameResponseClass());

				return responseMessage;
			}
		});
		return offlineServer;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void addSpinResponseCreator(OfflineServer offlineServer) {
		super.addSpinResponseCreator(offlineServer);

		offlineServer.addResponseCreator(MathlessConfigedSpinRequest.class, new OfflineServer.ResponseCreator<MathlessConfigedSpinRequest, ResponseMessage>() {
			@Override
			public List<ResponseMessage> createResponse(MathlessConfigedSpinRequest request) {
				List<ResponseMessage> messages = new ArrayList<>();

				// A jackpot notification, when present, is placed first in the returned list.
				ResponseMessage jackpotResp = getJackpotNotification(null);
				if (jackpotResp != null) {
					messages.add(jackpotResp);
				}

				// Starts with an empty display array, which the loop fills with one
				// MathlessDisplayRow per reel.
				DataResponseMessage<MathlessSpinInfo> spinResp = (DataResponseMessage<MathlessSpinInfo>) Network.getMessageSerializer().fromJson("{\"data\":{\"display\":[]}}", MathlessGameContext.getTypeResolver().getSpinResponseClass());

				// The reel set name comes from the feature keyed "regular"; reels is null when no
				// reels are configured under that name.
				String reelsSet = ((ReelsSpinFeature) config.getFeatures().get("regular")).getReelsSet();
				List<Reel> reels = config.getReels().get(reelsSet);

				// Reel count comes from anticipation and each reel's row count from the engine
				// display, so 5 reels of height 3 yield five rows of three symbol ids.
				for (int i = 0; i < SlotGame.anticipation().getReelsCount(); i++) {
					MathlessDisplayRow displayRows = new MathlessDisplayRow();
					displayRows.setRow(new ArrayList<>());
					spinResp.getData().getDisplay().add(displayRows);
					int rowCount = SlotGame.engine().getDisplay().getHeight(i);
					for (int j = 0; j < rowCount; j++) {
						if (reels != null) {
							List<Integer> reelSymbolsUiIds = reels.get(i).getSymbols();
							// Each cell is picked uniformly from that reel strip's symbol ids
							// using the inherited random.
							displayRows.getRow().add(reelSymbolsUiIds.get(random.nextInt(reelSymbolsUiIds.size())));
						} else {
							// With no reel set, the current on-screen symbol is repeated, so the
							// offline spin returns the display unchanged.
							displayRows.getRow().add(SlotGame.engine().getDisplay().getSymbolUIId(i, j));
						}
					}
				}

				messages.add(spinResp);

				return messages;
			}
		});
	}

}
