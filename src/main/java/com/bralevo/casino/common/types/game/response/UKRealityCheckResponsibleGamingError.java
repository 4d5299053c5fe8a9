/*
 * Reality-check error that adds a dialog id to the casino game error; the text comes from the base
 * class.
 */
package com.bralevo.casino.common.types.game.response;

/**
 * A reality check error: the id of the dialog it belongs to; the text is the error message.
 */
public class UKRealityCheckResponsibleGamingError extends AbstractCasinoGameError {

	/**
	 * Null until setDialogId is called, because neither constructor sets it.
	 */
	private String dialogId;

	/**
	 * Passes the code unchanged to AbstractCasinoGameError.
	 */
	public UKRealityCheckResponsibleGamingError(int errorCode) {
		super(errorCode);
	}

	/**
	 * The no-argument form uses error code zero.
	 */
	public UKRealityCheckResponsibleGamingError() {
		super(0);
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	@Override
	public String toString() {
		return "UKRealityCheckResponsibleGamingError [dialogId=" + dialogId + ", " + super.toString() + "]";
	}
}
