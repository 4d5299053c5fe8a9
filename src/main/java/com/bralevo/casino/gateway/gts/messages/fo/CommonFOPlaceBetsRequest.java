/*
 * Carries a place-bets request: a list of CommonBet entries and a draw id, added to the common
 * game-request fields of CommonFOGtsGameRequest and exposed through IPlaceBetsRequest.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.casino.common.types.gts.requests.fo.IPlaceBetsRequest;

import java.util.List;

public class CommonFOPlaceBetsRequest extends CommonFOGtsGameRequest implements IPlaceBetsRequest {

	private static final long serialVersionUID = 4268995206049210542L;

	/**
	 * Message type id read from MessagesEnumCasino and handed to the superclass by the
	 * constructor, so every instance reports the same type.
	 */
	public final static int ID = MessagesEnumCasino.CasinoGtsPlaceBetsCommonFORequest.getId();

	private List<CommonBet> bets;

	private Long drawId;

	public CommonFOPlaceBetsRequest() {
		super(ID);
	}

	public List<CommonBet> getBets() {
		return bets;
	}

	public void setBets(List<CommonBet> bets) {
		this.bets = bets;
	}

	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	@Override
	public String toString() {
		return "CommonFOPlaceBetsRequest [bets=" + bets + ", drawId=" + drawId + ", " + super.toString() + "]";
	}

}
