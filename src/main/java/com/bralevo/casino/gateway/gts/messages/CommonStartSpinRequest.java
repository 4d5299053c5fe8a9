/*
 * Start-spin request that serves as both a place-bets request and a load-results request, built on
 * CommonAbstractGtsGameRequest. It holds the bet data (line count, win lines and stake) and the
 * draw data (draw id and index).
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest;
import com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest;

public class CommonStartSpinRequest extends CommonAbstractGtsGameRequest implements IPlaceBetsRequest, ILoadResultsRequest {


	private static final long serialVersionUID = -4435057201931037883L;
	
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonStartSpinRequest.getId();
	
	private String numLines;
	private Double stake;
	/**
	 * Because stake, drawId and index are boxed types, any of them that was never set reads back
	 * as null.
	 */
	private Long drawId;
	private Integer index;
	private String winlines;
	
	public CommonStartSpinRequest() {
		super(ID);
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
	
	public void setWinlines(String winlines) {
		this.winlines = winlines;
	}
	
	@Override
	public String getWinlines() {
		return winlines;
	}
	
	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}
	@Override
	public Long getDrawId() {
		return this.drawId;
	}
	
	public void setIndex(Integer	 index) {
		this.index = index;
	}
	
	@Override
	public Integer getIndex() {
		return this.index;
	}

	@Override
	public String toString() {
		// Lists numLines, stake and drawId, then the parent's text; winlines and index are not
		// printed.
		return "CommonStartSpinRequest [numLines=" + numLines + ", stake=" + stake + ", drawId=" + drawId + ", "
				+ super.toString() + "]";
	}
	
	

}
