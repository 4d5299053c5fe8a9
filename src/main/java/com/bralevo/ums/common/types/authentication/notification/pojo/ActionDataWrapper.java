/*
 * Holder with one nullable slot per payload type, twenty in all, each typed to its concrete class.
 * Nothing ties the slots together: any number may be set at once and none is required. A reader
 * finds the payload by checking slots for non-null. A writer picks the slot that matches the
 * payload's class and fills it through its setter. Four slot types come from the response package
 * and the rest from this package.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.ums.common.types.authentication.response.BonusNoConfirmationNotificationInfo;
import com.bralevo.ums.common.types.authentication.response.BonusNotificationInfo;
import com.bralevo.ums.common.types.authentication.response.ShowLoginMessageNotificationInfo;
import com.bralevo.ums.common.types.authentication.response.ShowMessageNotificationInfo;

import java.io.Serializable;

public class ActionDataWrapper implements IInfo, Serializable {

	/**
	 * Fixes the serialized form's version; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -6928395656150114875L;

	/**
	 * This slot and the next two hold types imported from the response package, as does
	 * bonusNoConfirmationNotificationInfo further down.
	 */
	private ShowLoginMessageNotificationInfo showLoginMessageNotificationInfo;

	private ShowMessageNotificationInfo showMessageNotificationInfo;

	private BonusNotificationInfo bonusNotificationInfo;

	/**
	 * ActionCloseSessionInfo has no fields, so a non-null value here is the entire signal.
	 */
	private ActionCloseSessionInfo actionCloseSessionInfo;

	private ActionDisableGamingInfo actionDisableGamingInfo;

	/**
	 * Each slot is typed to its concrete class rather than to ActionDataInfo, so its setter
	 * accepts only that type or a subclass of it.
	 */
	private ActionHtCommandMessageInfo actionHtCommandMessageInfo;

	/**
	 * Its payload carries a single ValidationDataInfo, reachable through getValidatingInfo.
	 */
	private ActionNotifySessionValidationRequiredMessageInfo actionNotifySessionValidationRequiredMessageInfo;

	/**
	 * Hidden and plain URL openings use two distinct payload types and slots; this class does not
	 * choose between them.
	 */
	private ActionOpenHiddenURLInfo actionOpenHiddenURLInfo;

	private ActionOpenUrlInfo actionOpenUrlInfo;

	/**
	 * Its payload keeps the player-data map by reference, so edits made through either object are
	 * visible through both.
	 */
	private ActionPlayerInfoChangeInfo actionPlayerInfoChangeInfo;

	private ActionShowPanicButtonInfo actionShowPanicButtonInfo;

	/**
	 * The slots from actionShowPanicButtonInfo through actionWithdrawableAmountInfo follow the
	 * same pattern: one nullable field, one getter, one setter, no validation.
	 */
	private ActionShowQuickDepositInfo actionShowQuickDepositInfo;

	private ActionShowSessionTimerInfo actionShowSessionTimerInfo;

	private ActionShowTemplateInfo actionShowTemplateInfo;

	private ActionShowTopBarInfo actionShowTopBarInfo;

	private ActionWithdrawableAmountInfo actionWithdrawableAmountInfo;

	private BonusNoConfirmationNotificationInfo bonusNoConfirmationNotificationInfo;

	/**
	 * Advanced and plain dialog payloads occupy separate slots of different types.
	 */
	private ActionShowAdvancedDialogInfo actionShowAdvancedDialogInfo;

	/**
	 * Its payload's two-argument constructor takes lifetime before message.
	 */
	private ActionShowDialogInfo actionShowDialogInfo;

	private ActionIpChangedInfo actionIpChangedInfo;

	/**
	 * Leaves all twenty slots null; a consumer whose every getter returns null has received an
	 * empty wrapper.
	 */
	public ActionDataWrapper() {

	}

	/**
	 * Getters return the stored reference directly, or null when the slot was never set.
	 */
	public ActionShowDialogInfo getActionShowDialogInfo() {
		return actionShowDialogInfo;
	}

	/**
	 * Setters overwrite their own slot without checking the others, so passing null clears it and
	 * setting a second slot leaves the first in place.
	 */
	public void setActionShowDialogInfo(ActionShowDialogInfo actionShowDialogInfo) {
		this.actionShowDialogInfo = actionShowDialogInfo;
	}

	public ShowLoginMessageNotificationInfo getShowLoginMessageNotificationInfo() {
		return showLoginMessageNotificationInfo;
	}

	public void setShowLoginMessageNotificationInfo(ShowLoginMessageNotificationInfo showLoginMessageNotificationInfo) {
		this.showLoginMessageNotificationInfo = showLoginMessageNotificationInfo;
	}

	public ShowMessageNotificationInfo getShowMessageNotificationInfo() {
		return showMessageNotificationInfo;
	}

	public void setShowMessageNotificationInfo(ShowMessageNotificationInfo showMessageNotificationInfo) {
		this.showMessageNotificationInfo = showMessageNotificationInfo;
	}

	public ActionCloseSessionInfo getActionCloseSessionInfo() {
		return actionCloseSessionInfo;
	}

	public void setActionCloseSessionInfo(ActionCloseSessionInfo actionCloseSessionInfo) {
		this.actionCloseSessionInfo = actionCloseSessionInfo;
	}

	public ActionDisableGamingInfo getActionDisableGamingInfo() {
		return actionDisableGamingInfo;
	}

	public void setActionDisableGamingInfo(ActionDisableGamingInfo actionDisableGamingInfo) {
		this.actionDisableGamingInfo = actionDisableGamingInfo;
	}

	public ActionHtCommandMessageInfo getActionHtCommandMessageInfo() {
		return actionHtCommandMessageInfo;
	}

	public void setActionHtCommandMessageInfo(ActionHtCommandMessageInfo actionHtCommandMessageInfo) {
		this.actionHtCommandMessageInfo = actionHtCommandMessageInfo;
	}

	public ActionNotifySessionValidationRequiredMessageInfo getActionNotifySessionValidationRequiredMessageInfo() {
		return actionNotifySessionValidationRequiredMessageInfo;
	}

	public void setActionNotifySessionValidationRequiredMessageInfo(
			ActionNotifySessionValidationRequiredMessageInfo actionNotifySessionValidationRequiredMessageInfo) {
		this.actionNotifySessionValidationRequiredMessageInfo = actionNotifySessionValidationRequiredMessageInfo;
	}

	public ActionOpenHiddenURLInfo getActionOpenHiddenURLInfo() {
		return actionOpenHiddenURLInfo;
	}

	public void setActionOpenHiddenURLInfo(ActionOpenHiddenURLInfo actionOpenHiddenURLInfo) {
		this.actionOpenHiddenURLInfo = actionOpenHiddenURLInfo;
	}

	public ActionOpenUrlInfo getActionOpenUrlInfo() {
		return actionOpenUrlInfo;
	}

	public void setActionOpenUrlInfo(ActionOpenUrlInfo actionOpenUrlInfo) {
		this.actionOpenUrlInfo = actionOpenUrlInfo;
	}

	public ActionPlayerInfoChangeInfo getActionPlayerInfoChangeInfo() {
		return actionPlayerInfoChangeInfo;
	}

	public void setActionPlayerInfoChangeInfo(ActionPlayerInfoChangeInfo actionPlayerInfoChangeInfo) {
		this.actionPlayerInfoChangeInfo = actionPlayerInfoChangeInfo;
	}

	/**
	 * bonusNotificationInfo and bonusNoConfirmationNotificationInfo are separate slots, so both
	 * may be set on one wrapper.
	 */
	public BonusNotificationInfo getBonusNotificationInfo() {
		return bonusNotificationInfo;
	}

	public void setBonusNotificationInfo(BonusNotificationInfo bonusNotificationInfo) {
		this.bonusNotificationInfo = bonusNotificationInfo;
	}

	public ActionShowPanicButtonInfo getActionShowPanicButtonInfo() {
		return actionShowPanicButtonInfo;
	}

	public void setActionShowPanicButtonInfo(ActionShowPanicButtonInfo actionShowPanicButtonInfo) {
		this.actionShowPanicButtonInfo = actionShowPanicButtonInfo;
	}

	public ActionShowQuickDepositInfo getActionShowQuickDepositInfo() {
		return actionShowQuickDepositInfo;
	}

	public void setActionShowQuickDepositInfo(ActionShowQuickDepositInfo actionShowQuickDepositInfo) {
		this.actionShowQuickDepositInfo = actionShowQuickDepositInfo;
	}

	public ActionShowSessionTimerInfo getActionShowSessionTimerInfo() {
		return actionShowSessionTimerInfo;
	}

	public void setActionShowSessionTimerInfo(ActionShowSessionTimerInfo actionShowSessionTimerInfo) {
		this.actionShowSessionTimerInfo = actionShowSessionTimerInfo;
	}

	public ActionShowTemplateInfo getActionShowTemplateInfo() {
		return actionShowTemplateInfo;
	}

	public void setActionShowTemplateInfo(ActionShowTemplateInfo actionShowTemplateInfo) {
		this.actionShowTemplateInfo = actionShowTemplateInfo;
	}

	public ActionShowTopBarInfo getActionShowTopBarInfo() {
		return actionShowTopBarInfo;
	}

	public void setActionShowTopBarInfo(ActionShowTopBarInfo actionShowTopBarInfo) {
		this.actionShowTopBarInfo = actionShowTopBarInfo;
	}

	public ActionWithdrawableAmountInfo getActionWithdrawableAmountInfo() {
		return actionWithdrawableAmountInfo;
	}

	public void setActionWithdrawableAmountInfo(ActionWithdrawableAmountInfo actionWithdrawableAmountInfo) {
		this.actionWithdrawableAmountInfo = actionWithdrawableAmountInfo;
	}

	public BonusNoConfirmationNotificationInfo getBonusNoConfirmationNotificationInfo() {
		return bonusNoConfirmationNotificationInfo;
	}

	public void setBonusNoConfirmationNotificationInfo(
			BonusNoConfirmationNotificationInfo bonusNoConfirmationNotificationInfo) {
		this.bonusNoConfirmationNotificationInfo = bonusNoConfirmationNotificationInfo;
	}

	public ActionShowAdvancedDialogInfo getActionShowAdvancedDialogInfo() {
		return actionShowAdvancedDialogInfo;
	}

	public void setActionShowAdvancedDialogInfo(ActionShowAdvancedDialogInfo actionShowAdvancedDialogInfo) {
		this.actionShowAdvancedDialogInfo = actionShowAdvancedDialogInfo;
	}

	/**
	 * The ip-changed slot holds a field-free payload, so a non-null value is the whole signal.
	 */
	public ActionIpChangedInfo getActionIpChangedInfo() {
		return actionIpChangedInfo;
	}

	public void setActionIpChangedInfo(ActionIpChangedInfo actionIpChangedInfo) {
		this.actionIpChangedInfo = actionIpChangedInfo;
	}

	/**
	 * Renders each listed slot as "name=value" and prints "null" for empty ones, so one line shows
	 * which payloads are present.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionDataWrapper [showLoginMessageNotificationInfo=");
		builder.append(showLoginMessageNotificationInfo);
		builder.append(", showMessageNotificationInfo=");
		builder.append(showMessageNotificationInfo);
		builder.append(", bonusNotificationInfo=");
		builder.append(bonusNotificationInfo);
		builder.append(", actionCloseSessionInfo=");
		builder.append(actionCloseSessionInfo);
		builder.append(", actionDisableGamingInfo=");
		builder.append(actionDisableGamingInfo);
		builder.append(", actionHtCommandMessageInfo=");
		builder.append(actionHtCommandMessageInfo);
		builder.append(", actionNotifySessionValidationRequiredMessageInfo=");
		builder.append(actionNotifySessionValidationRequiredMessageInfo);
		builder.append(", actionOpenHiddenURLInfo=");
		builder.append(actionOpenHiddenURLInfo);
		builder.append(", actionOpenUrlInfo=");
		builder.append(actionOpenUrlInfo);
		builder.append(", actionPlayerInfoChangeInfo=");
		builder.append(actionPlayerInfoChangeInfo);
		builder.append(", actionShowPanicButtonInfo=");
		builder.append(actionShowPanicButtonInfo);
		builder.append(", actionShowQuickDepositInfo=");
		builder.append(actionShowQuickDepositInfo);
		builder.append(", actionShowSessionTimerInfo=");
		builder.append(actionShowSessionTimerInfo);
		builder.append(", actionShowTemplateInfo=");
		builder.append(actionShowTemplateInfo);
		builder.append(", actionShowTopBarInfo=");
		builder.append(actionShowTopBarInfo);
		builder.append(", actionWithdrawableAmountInfo=");
		builder.append(actionWithdrawableAmountInfo);
		builder.append(", bonusNoConfirmationNotificationInfo=");
		builder.append(bonusNoConfirmationNotificationInfo);
		builder.append(", actionShowAdvancedDialogInfo=");
		builder.append(actionShowAdvancedDialogInfo);
		builder.append(", actionIpChangedInfo=");
		builder.append(actionIpChangedInfo);
		builder.append("]");
		return builder.toString();
	}

}
