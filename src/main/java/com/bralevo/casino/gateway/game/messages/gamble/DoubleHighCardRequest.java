/*
 * Request for a high-card gamble, carrying a rate and a bet-all value that IDoubleHighCardRequest
 * exposes through the overridden getters. The no-argument constructor fixes the casino high-card
 * request id, and the setters fill both values. Neither value is checked here.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleHighCardRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Request for high card gamble
 */
public class DoubleHighCardRequest extends AbstractGameRequest implements IDoubleHighCardRequest {

	private static final long serialVersionUID = 7296269683501821824L;
	
	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardRequest.getId();
	
	/**
	 * Both are wrappers, so each stays null until its setter runs rather than defaulting to zero.
	 */
	private Double rate;
	private Integer betAll;

	public DoubleHighCardRequest() {
		super(ID);
	}

	@Override
	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	@Override
	public Integer getBetAll() {
		return betAll;
	}

	public void setBetAll(Integer betAll) {
		this.betAll = betAll;
	}

	@Override
	public String toString() {
		// Shows only the two values, without the parent's state.
		return "DoubleHighCardRequest [rate=" + rate + ", betAll=" + betAll + "]";
	}
}
