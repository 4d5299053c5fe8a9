/*
 * Request that holds a list of BjtoSideBet entries, which sideBetMessage turns into a list of
 * strings through BjtoMarshaller.
 */
package com.bralevo.casino.gateway.game.messages.bjto;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.bjto.BjtoMarshaller;
import com.bralevo.casino.common.types.game.bjto.BjtoSideBet;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class BjtoSideBetRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 7485767600587596372L;
	public static final int ID = MessagesEnumCasino.CasinoBjtoSideBetRequest.getId();
	private List<BjtoSideBet> sideBets;
	
	public BjtoSideBetRequest() {
		super(ID);
	}

	public List<BjtoSideBet> getSideBets() {
		return sideBets;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up in
	 * sideBetMessage and toString.
	 */
	public void setSideBets(List<BjtoSideBet> sideBets) {
		this.sideBets = sideBets;
	}
	
	/**
	 * Builds a new marshaller on each call and hands it the current list, which is still null if
	 * setSideBets was never called.
	 */
	public List<String> sideBetMessage(){
		return new BjtoMarshaller().marshall(sideBets);
	}

	@Override
	public String toString() {
		return "BjtoSideBetRequest [sideBets= " + sideBets + "]";
	}
	
}
