/*
 * Reality-check dialog payload that holds a dialog id and a message as plain nullable strings.
 */
package com.bralevo.casino.common.types.game.response;

/**
 * A reality check dialog: its id, which the answer echoes, and its text.
 */
public class UKRealityCheckResponsibleGamingInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * The answer echoes this id, so it has to be passed back exactly as received.
	 */
	private String dialogId;
	private String message;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "UKRealityCheckResponsibleGamingInfo [dialogId=" + dialogId + ", message=" + message + ", " + super.toString() + "]";
	}

}
