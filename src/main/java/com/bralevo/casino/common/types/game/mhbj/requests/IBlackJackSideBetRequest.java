/*
 * Declares the side-bet request contract: like the main bet request, it exposes a settable list of
 * long bet amounts and a settable list of golden chips data.
 */
package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

import java.util.List;

public interface IBlackJackSideBetRequest extends IGameRequest {
	/**
	 * This method used to get bets
	 */
	List<Long> getBets();
	
	void setBets(List<Long> bets);

	List<GoldenChipsRequestData> getGoldenChipsDatas();

	void setGoldenChipsDatas(List<GoldenChipsRequestData> goldenChipsDatas);

}
