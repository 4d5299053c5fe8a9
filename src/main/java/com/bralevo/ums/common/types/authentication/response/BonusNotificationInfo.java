/*
 * Holds a bonus notification that the server sends to the client: message text, dialog and
 * template ids, a bonus instance code, a games-list value and a flag saying whether the dialog may
 * be non-modal. It extends ActionDataInfo, and every field is set through the setters after the
 * no-argument constructor. BonusNoConfirmationNotificationInfo extends this class and embeds this
 * class's toString inside its own.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Notifications/Messages sent to client initiated by the server.
 */
public class BonusNotificationInfo extends ActionDataInfo {

	/**
	 * Fixed serial version used by Java serialization to check that the class on both sides
	 * matches.
	 */
	private static final long serialVersionUID = 1L;
	private String message;
	private String dialogId;
	/**
	 * Typed as Integer, not Boolean. The code here gives no meaning to particular values and
	 * passes the number through unchanged.
	 */
	private Integer showGamesList;
	private String templateId;
	private String bonusInstanceCode;
	/**
	 * Boxed, so null (unset) stays distinct from an explicit false.
	 */
	private Boolean canBeNonModal;

	public BonusNotificationInfo() {
		super();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public Integer getShowGamesList() {
		return showGamesList;
	}

	public void setShowGamesList(Integer showGamesList) {
		this.showGamesList = showGamesList;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getBonusInstanceCode() {
		return bonusInstanceCode;
	}

	public void setBonusInstanceCode(String bonusInstanceCode) {
		this.bonusInstanceCode = bonusInstanceCode;
	}

	public Boolean getCanBeNonModal() {
		return canBeNonModal;
	}

	public void setCanBeNonModal(Boolean canBeNonModal) {
		this.canBeNonModal = canBeNonModal;
	}

	@Override
	public String toString() {
		// Prints only the six fields declared here, in this order. ActionDataInfo's toString is
		// not called, so inherited state does not appear in this text.
		StringBuilder info = new StringBuilder();
		info.append("BonusNotificationInfo [");
		info.append("canBeNonModal=" + this.canBeNonModal);
		info.append(", message="+this.message);
		info.append(", dialogId=" + this.dialogId);		
		info.append(", showGamesList=" + this.showGamesList);
		info.append(", templateId=" + this.templateId);
		info.append(", bonusInstanceCode=" + this.bonusInstanceCode);		
		info.append("]");
		return info.toString();
	}
}
