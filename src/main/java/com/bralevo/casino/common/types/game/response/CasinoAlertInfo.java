/*
 * Alert payload with a message, a parameter list, and the window and correlation data of the base;
 * DialogMessageInfo extends it with a dialog id.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

/**
 * A casino alert: its text and parameters (the alert kinds it is about).
 */
public class CasinoAlertInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	private String message;
	/**
	 * Null until set; the setter stores the list as passed, without copying it.
	 */
	private List<String> params;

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
		return "CasinoAlertInfo [message=" + message + ", params=" + params + ", " + super.toString() + "]";
	}

}
