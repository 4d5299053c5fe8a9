/*
 * Settle-bets request that adds no fields of its own. It takes its data from
 * CommonAbstractGtsGameRequest and only supplies the settle-bets ID and a labelled toString.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ISettleBetsRequest;

public class CommonSettleBetsRequest extends CommonAbstractGtsGameRequest implements ISettleBetsRequest{
	
	
	private static final long serialVersionUID = -3135446883756383404L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonSettleBetsRequest.getId();

	public CommonSettleBetsRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "SettleBetsRequest [" + super.toString() + "]";
	}

	


}
