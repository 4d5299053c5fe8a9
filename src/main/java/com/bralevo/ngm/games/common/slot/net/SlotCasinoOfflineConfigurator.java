/*
 * Offline server setup for slot games that answers spin and smart-limits requests locally. For a
 * spin, it optionally queues a jackpot notification and then a spin response whose reel stops come
 * from a one-shot cheat code or are drawn at random. The random stops are drawn from the reel set
 * chosen by the request's spin type.
 */
package com.bralevo.ngm.games.common.slot.net;

import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SlotCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

	/**
	 * Suffix that marks a cheat code as a jackpot cheat; see isJackpotCheat.
	 */
	public static final String MARVEL_CHEAT = "marvel_jackpot";

	protected SlotGameConfiguration config;

	public SlotCasinoOfflineConfigurator(SlotGameConfiguration config) {
		super(config);
		this.config = config;
	}

	@Override
	public OfflineServer configureServer(OfflineServer offlineServer) {
		super.configureServer(offlineServer);
		addSpinResponseCreator(offlineServer);
		return offlineServer;
	}

	protected void addSpinResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(
				SpinRequest.class,
				new OfflineServer.ResponseCreator<SpinRequest, ResponseMessage>() {
					@Override
					public List<ResponseMessage> createResponse(SpinRequest message) {
						List<ResponseMessage> respList = new ArrayList<ResponseMessage>();

						// The jackpot notification, when present, is added to the list ahead of
						// the spin response.
						ResponseMessage jm = getJackpotNotification(message);
						if (jm != null) {
							respList.add(jm);
						}

						SpinResponse spinResp = new SpinResponse(new SpinInfo());

						spinResp.getData().setResults(
								getReelStops(message)
								);
						respList.add(spinResp);
						return respList;
					}
				});
	}

	protected List<Integer> getReelStops(SpinRequest request) {
		List<Integer> reelStops = null;

		// A cheat code is used for a single spin only: it is cleared right after being read.
		if (getCheatCode() != null) {
			reelStops = cheatCodeToReelStops(getCheatCode());
			setCheatCode(null);
		}

		// An empty result also falls back to random stops. For example, a code with no digits,
		// such as "marvel_jackpot", splits to an empty array and still gets random stops.
		if (reelStops == null || reelStops.isEmpty()) {
			reelStops = generateReelStops(getReels(request));
		}
		return reelStops;
	}

	protected boolean isJackpotCheat() {
		// Callers must check that a cheat code is set first, since endsWith is called on it
		// directly.
		return (config.isMarvelJackpotSupported() || config.isAgeOfGodsJackpotSupported())
				&& getCheatCode().endsWith(MARVEL_CHEAT);
	}

	protected ResponseMessage getJackpotNotification(SpinRequest message) {
		if (getCheatCode() != null && isJackpotCheat()) {
			return super.getJackpotNotification();
		}
		return null;
	}

	protected List<Reel> getReels(SpinRequest message) {
		List<Reel> result;
		CasinoRoundProcessor.SpinType spinType;
		try {
			// An unknown or null spin type fails here, is caught, and falls back to REGULAR, which
			// uses the general reel set.
			spinType = CasinoRoundProcessor.SpinType.valueOf(message.getSpinType().toUpperCase());
		} catch (Throwable e) {
			Logger.warn("[SlotCasinoOfflineConfigurator] Custom spin type detected, general reels set will be used");
			spinType = CasinoRoundProcessor.SpinType.REGULAR;
		}
		// Free and re-spins use their own reel sets only when the config defines them; otherwise
		// they use the general reels.
		if (spinType == CasinoRoundProcessor.SpinType.FREE && config.getReels().containsKey("free_spin")) {
			result = config.getReels().get("free_spin");
		} else if(spinType == CasinoRoundProcessor.SpinType.RE && config.getReels().containsKey("re_spin")) {
			result = config.getReels().get("re_spin");
		} else {
			result = config.getReels().get("general");
		}
		return result;
	}

	protected List<Integer> cheatCodeToReelStops(String cheatCode) {
		if (cheatCode == null || cheatCode.isEmpty()) {
			return null;
		}
		int cheatCodeIndex = cheatCode.indexOf("test ");
		// Everything up to and including "test " is dropped. "test 3, 7, 12" becomes "3, 7, 12",
		// which parses to [3, 7, 12].
		String s = cheatCodeIndex >= 0
				? cheatCode.substring(cheatCodeIndex + 5)
				: cheatCode;
		// Trailing empty pieces are dropped by split, so "1 2 marvel_jackpot" gives [1, 2]. Text
		// left in front of the first digit yields an empty first piece, and parseInt then throws
		// NumberFormatException.
		String[] stringIndexes = s.split("[^0-9]+\\s*");
		List<Integer> intIndexes = new ArrayList<Integer>(stringIndexes.length);
		for (String index : stringIndexes) {
			intIndexes.add(Integer.parseInt(index));
		}
		return intIndexes;
	}

	protected List<Integer> generateReelStops(List<Reel> reels) {
		List<Integer> reelStops = new ArrayList<Integer>(reels.size());
		for(Reel r : reels) {
			// Each stop is a random index from 0 to the reel length minus one, one stop per reel
			// in reel order.
			reelStops.add(random.nextInt(r.length()));
		}
		return reelStops;
	}

	@Override
	protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
		// Smart-limits requests get the prebuilt limits response, whatever the request contains.
		offlineServer.addResponseCreator(SmartGameLimitsRequest.class,
				new OfflineServer.SingleResponseCreator<SmartGameLimitsRequest, GameLimitsResponse>() {
					@Override
					public GameLimitsResponse createSingleResponse(SmartGameLimitsRequest message) {
						return createLimitsResponse();
					}
				});
	}

}
