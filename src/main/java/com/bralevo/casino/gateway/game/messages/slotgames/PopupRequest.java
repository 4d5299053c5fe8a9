/*
 * A slot game request carrying popup parameters as a list of strings under the CasinoPopupRequest
 * id, read through IPopupRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.IPopupRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import java.util.List;

/**
 * Sends the parameters of a slot popup.
 */
public class PopupRequest extends AbstractGameRequest implements IPopupRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoPopupRequest.getId();

	/**
	 * Strings without names, kept in the given order. Null means unset.
	 */
	private List<String> params;

	public PopupRequest() {
		super(ID);
	}

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		// Keeps the caller's list itself rather than a copy.
		this.params = params;
	}

	@Override
	public String toString() {
		return "PopupRequest [params=" + params + ", " + super.toString() + "]";
	}

}
