/*
 * A game request that pairs a dialog id with the player's input, sent under the
 * CasinoUKRealityCheckResponsibleGamingRequest id and read through
 * IUKRealityCheckResponsibleGamingRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IUKRealityCheckResponsibleGamingRequest;

/**
 * The player's answer to a reality check dialog.
 */
public class UKRealityCheckResponsibleGamingRequest extends AbstractGameRequest implements IUKRealityCheckResponsibleGamingRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoUKRealityCheckResponsibleGamingRequest.getId();

	/**
	 * A String kept exactly as given. Nothing here checks it against any dialog that was shown.
	 */
	private String dialogId;
	/**
	 * Free text with no format check. It is null when unset.
	 */
	private String input;

	public UKRealityCheckResponsibleGamingRequest() {
		super(ID);
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	@Override
	public String toString() {
		// Both fields print as stored, with nulls shown as "null".
		return "UKRealityCheckResponsibleGamingRequest [dialogId=" + dialogId + ", input=" + input + ", " + super.toString() + "]";
	}

}
