/*
 * Holds a waiting dialog's id, type and list of extra string parameters as a plain mutable bean.
 * Nothing is checked, so every field stays null until its setter runs.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;
import java.util.List;

/**
 * A waiting dialog: its id and its extra parameters (index 1 holds the message code).
 */
public class WaitingDialogData implements IData {

	private String dialogId;
	/**
	 * Stored by reference, so later edits to the caller's list show through getExtraParams and
	 * toString.
	 */
	private List<String> extraParams;
	private String dialogType;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public List<String> getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(List<String> extraParams) {
		this.extraParams = extraParams;
	}

	public String getDialogType() {
		return dialogType;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	@Override
	public String toString() {
		return "WaitingDialogData [dialogId=" + dialogId + ", extraParams=" + extraParams + ", dialogType=" + dialogType + "]";
	}

}
