/*
 * Extends the casino alert with a dialog id and keeps its message and params.
 */
package com.bralevo.casino.common.types.game.response;

/**
 * A dialog message for the game window: its id, and the text and parameters of a casino alert.
 */
public class DialogMessageInfo extends CasinoAlertInfo {

	private static final long serialVersionUID = 1L;

	private String dialogId;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	@Override
	public String toString() {
		// Prints the dialog id first, then the CasinoAlertInfo text, which itself ends with the
		// base text.
		return "DialogMessageInfo [dialogId=" + dialogId + ", " + super.toString() + "]";
	}
}
