package com.bralevo.casino.common.types.game.response;

import java.util.List;

/**
 * A dialog message for the game window: its id, its text and its parameters.
 */
public class DialogMessageInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	private String dialogId;
	private String message;
	private List<String> params;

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

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	@Override
	public String toString() {
		return "DialogMessageInfo [dialogId=" + dialogId + ", message=" + message + ", params=" + params + ", " + super.toString() + "]";
	}

}
