/*
 * Carries a cheat message as plain strings: a super user's name and password, the name of the user
 * the cheat applies to, and a foItems value. These are read through the ICheatRequest getters, and
 * the no-argument constructor fixes the message id taken from the casino message enum.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ICheatRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CheatRequest extends RequestMessage implements ICheatRequest {
	private static final long serialVersionUID = -2888126834081086617L;
	/**
	 * Looked up once when the class loads and passed to the base constructor, so every instance
	 * carries the same message type id.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCheatRequest.getId();
	
	private String superUser;
	private String password;
	private String cheatedUser;
	private String foItems;
	
	public CheatRequest() {
		super(ID);
	}

	@Override
	public String getSuperUser() {
		return superUser;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getCheatedUser() {
		return cheatedUser;
	}

	@Override
	public String getFoItems() {
		return foItems;
	}

	public void setSuperUser(final String superUser) {
		this.superUser = superUser;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setCheatedUser(final String cheatedUser) {
		this.cheatedUser = cheatedUser;
	}

	public void setFoItems(final String foItems) {
		this.foItems = foItems;
	}

	
	/**
	 * A null password still prints as null, so a log shows whether one was set without showing its
	 * value.
	 */
	@Override
	public String toString() {
		// the password is masked so it does not end up in logs
		return "CheatRequest [superUser=" + superUser + ", password=" + (password == null ? null : "****")
				+ ", cheatedUser=" + cheatedUser + ", foItems=" + foItems + ", " + super.toString() + "]";
	}

}
