/*
 * Place-bets request built on CommonAbstractGtsGameRequest that adds win lines, a line count and a
 * stake. Setters fill these values, and the IPlaceBetsRequest getters expose them to the code that
 * handles the bet.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest;

public class CommonPlaceBetsRequest extends CommonAbstractGtsGameRequest
implements IPlaceBetsRequest
{
	private static final long serialVersionUID = -3042836695460271652L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonPlaceBetsRequest.getId();

	private String winlines;
	private String numLines;
	/**
	 * Boxed Double, so a stake that was never set reads back as null rather than 0.0, and callers
	 * that unbox it must check first.
	 */
	private Double stake;


	public CommonPlaceBetsRequest() {
		super(ID);
	}


	@Override
	public String getWinlines() {
		return winlines;
	}


	public void setWinlines(String winlines) {
		this.winlines = winlines;
	}

	public void setNumlines(String numLines) {
		this.numLines = numLines;
	}

	@Override
	public String getNumLines() {
		return numLines;
	}

	public void setStake(Double stake) {
		this.stake = stake;
	}


	@Override
	public Double getStake() {
		return this.stake;
	}




	@Override
	public String toString() {
		return "PlaceBetsRequest [numLines=" + numLines + ", stake=" + stake + ", winlines=" + winlines + ", "
				+ super.toString() + "]";
	}



}
