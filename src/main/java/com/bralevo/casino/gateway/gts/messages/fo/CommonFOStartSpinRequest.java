/*
 * Start-spin request carrying both a bet list and a draw id. It implements IPlaceBetsRequest and
 * ILoadResultsRequest, so one message can be handled by code written against either interface.
 * Both fields start null.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.casino.common.types.gts.requests.fo.ILoadResultsRequest;
import com.bralevo.casino.common.types.gts.requests.fo.IPlaceBetsRequest;

import java.util.List;

public class CommonFOStartSpinRequest extends CommonFOGtsGameRequest implements IPlaceBetsRequest, ILoadResultsRequest {

	private static final long serialVersionUID = -4435057201931037883L;
	
	/**
	 * Its own MessagesEnumCasino id keeps it apart from CommonFOPlaceBetsRequest, even though both
	 * carry the same two fields.
	 */
	public final static int ID = MessagesEnumCasino.CasinoGtsStartSpinCommonFORequest.getId();

	private List<CommonBet> bets;
	private Long drawId;
	
	public CommonFOStartSpinRequest() {
		super(ID);
	}

	public List<CommonBet> getBets() {
		return bets;
	}

	public void setBets(List<CommonBet> bets) {
		this.bets = bets;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	public Long getDrawId() {
		return drawId;
	}
	
	@Override
	public String toString() {
		return "CommonStartSpinRequest [drawId=" + drawId + ", bets=" + bets + ", " + super.toString() + "]";
	}

}
