/*
 * Holds the template id, text and type of a waiting login message as a mutable bean with no
 * checks, so unset fields stay null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A waiting login message: its template id, text and type.
 */
public class WaitingLoginData implements IData {

	private String templateId;
	private String message;
	private String type;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * A new instance prints as WaitingLoginData [templateId=null, message=null, type=null].
	 */
	@Override
	public String toString() {
		return "WaitingLoginData [templateId=" + templateId + ", message=" + message + ", type=" + type + "]";
	}

}
