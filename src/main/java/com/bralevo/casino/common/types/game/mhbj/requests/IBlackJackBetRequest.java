/*
 * Declares the request contract for placing blackjack bets, carrying a list of bet amounts and a
 * list of golden chips data, each readable and replaceable.
 */
package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

import java.util.List;

public interface IBlackJackBetRequest extends IGameRequest {

	List<Long> getBets();

	void setBets(List<Long> bets);

	List<GoldenChipsRequestData> getGoldenChipsDatas();

	void setGoldenChipsDatas(List<GoldenChipsRequestData> goldenChipsDatas);
}
