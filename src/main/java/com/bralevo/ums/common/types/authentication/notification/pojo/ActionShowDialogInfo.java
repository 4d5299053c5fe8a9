/*
 * Action payload that describes a dialog: message text, a lifetime, an id, a type string, a list
 * of UMSStringKeyValuePair parameters and a nullable modality flag. The two-argument constructor
 * fills only lifetime and message, and the rest stay null until set. toString lists every field.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;
import com.bralevo.ums.common.types.authentication.request.UMSStringKeyValuePair;

import java.util.List;

public class ActionShowDialogInfo extends ActionDataInfo {

	/**
	 * Boxed Boolean, so null is a third state apart from true and false; unboxing it while null
	 * throws NullPointerException.
	 */
	private Boolean canBeNonModal;

	private String message;

	/**
	 * Boxed Integer: it may be null, and no range check is applied.
	 */
	private Integer lifetime;

	private String dialogId;

	private String dialogType;

	/**
	 * The list reference is kept as given, so it is shared with the caller and may be null.
	 */
	private List<UMSStringKeyValuePair> parameters;

	public ActionShowDialogInfo() {
	}

	/**
	 * Takes lifetime before message, the reverse of the field order.
	 */
	public ActionShowDialogInfo(Integer lifetime, String message) {
		this.lifetime = lifetime;
		this.message = message;
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getDialogType() {
		return dialogType;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public List<UMSStringKeyValuePair> getParameters() {
		return parameters;
	}

	public void setParameters(List<UMSStringKeyValuePair> parameters) {
		this.parameters = parameters;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getLifetime() {
		return lifetime;
	}

	public void setLifetime(Integer lifetime) {
		this.lifetime = lifetime;
	}

	public Boolean getCanBeNonModal() {
		return canBeNonModal;
	}

	public void setCanBeNonModal(Boolean canBeNonModal) {
		this.canBeNonModal = canBeNonModal;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionShowDialogInfo [canBeNonModal=");
		builder.append(canBeNonModal);
		builder.append(", message=");
		builder.append(message);
		builder.append(", lifetime=");
		builder.append(lifetime);
		builder.append(", dialogId=");
		builder.append(dialogId);
		builder.append(", dialogType=");
		builder.append(dialogType);
		builder.append(", parameters=");
		builder.append(parameters);
		builder.append("]");
		return builder.toString();
	}

}
