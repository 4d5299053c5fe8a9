/*
 * Deal request with no fields beyond AbstractGameRequest; the class only fixes its ID and its text
 * form.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteDealRequest  extends AbstractGameRequest {
	private static final long serialVersionUID = 3686394122612771868L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteDealRequest.getId();
    
	public RouletteDealRequest() {
        super(ID);
    }
	
	/**
	 * Produces text such as RouletteDealRequest [...] around the superclass output.
	 */
	@Override
	public String toString() {
		return "RouletteDealRequest [" + super.toString() + "]";
	}
}
