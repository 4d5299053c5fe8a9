/*
 * Request that carries one free-form String, genericMessage; nothing here parses or checks it.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Generic game request
 */
public class GenericGameRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoGenericGameRequest.getId();

	/**
	 * Null until setGenericMessage is called.
	 */
	private String genericMessage;

	public GenericGameRequest() {
		super(ID);
	}

	/**
	 * Generic message payload
	 */
	public String getGenericMessage() {
		return genericMessage;
	}

	public void setGenericMessage(String genericMessage) {
		this.genericMessage = genericMessage;
	}

	@Override
	public String toString() {
		// For the message "abc" this gives GenericGameRequest{genericMessage='abc'}; an unset
		// message shows as 'null'.
		return "GenericGameRequest{" +
				"genericMessage='" + genericMessage + '\'' +
				'}';
	}
}
