/*
 * A game request that starts the slot's bonus game with a list of string parameters, under a
 * message id separate from the parameterless start request. The list is stored exactly as passed
 * to setParameters and is exposed through IStartBonusGameParamsRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.IStartBonusGameParamsRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import java.util.List;

/**
 * Starts the bonus game of the slot with parameters.
 */
public class StartBonusGameParamsRequest extends AbstractGameRequest implements IStartBonusGameParamsRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoStartBonusGameParamsRequest.getId();

	/**
	 * Null until setParameters is called, and toString then prints it as null.
	 */
	private List<String> parameters;

	public StartBonusGameParamsRequest() {
		super(ID);
	}

	public List<String> getParameters() {
		return parameters;
	}

	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}

	@Override
	public String toString() {
		return "StartBonusGameParamsRequest [parameters=" + parameters + ", " + super.toString() + "]";
	}

}
