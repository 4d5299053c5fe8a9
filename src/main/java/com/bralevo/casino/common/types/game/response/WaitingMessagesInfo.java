/*
 * Bundles waiting items of five kinds into separate lists: logins, alerts, dialogs, dialog
 * messages and toaster messages. Each list is stored and returned as the same object through a
 * plain setter and getter, with no copying, and each stays null until set. toString prints all
 * five on one line through each list's own toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class WaitingMessagesInfo implements IInfo {
	/**
	 * A fixed serialVersionUID keeps the serialized form stable, so field changes must be weighed
	 * against already serialized data.
	 */
	private static final long serialVersionUID = -705601525640132112L;
	/**
	 * A null list differs from an empty one: looping over a null list throws NullPointerException,
	 * so check before iterating.
	 */
	private List<WaitingLoginData> waitingLogins;
	private List<WaitingAlertData> waitingAlerts;
	private List<WaitingDialogData> waitingDialogs;
	private List<WaitingDialogMessageData> waitingDialogMessages;
	private List<WaitingToasterData> waitingToasterMessages;

	public List<WaitingLoginData> getWaitingLogins() {
		return waitingLogins;
	}

	public void setWaitingLogins(List<WaitingLoginData> waitingLogins) {
		this.waitingLogins = waitingLogins;
	}

	public List<WaitingAlertData> getWaitingAlerts() {
		return waitingAlerts;
	}

	public void setWaitingAlerts(List<WaitingAlertData> waitingAlerts) {
		this.waitingAlerts = waitingAlerts;
	}

	public List<WaitingDialogData> getWaitingDialogs() {
		return waitingDialogs;
	}

	public void setWaitingDialogs(List<WaitingDialogData> waitingDialogs) {
		this.waitingDialogs = waitingDialogs;
	}

	public List<WaitingDialogMessageData> getWaitingDialogMessages() {
		return waitingDialogMessages;
	}

	public void setWaitingDialogMessages(List<WaitingDialogMessageData> waitingDialogMessages) {
		this.waitingDialogMessages = waitingDialogMessages;
	}

	public List<WaitingToasterData> getWaitingToasterMessages() {
		return waitingToasterMessages;
	}

	public void setWaitingToasterMessages(List<WaitingToasterData> waitingToasterMessages) {
		this.waitingToasterMessages = waitingToasterMessages;
	}
	
	@Override
	public String toString() {
		return "WaitingMessagesInfo[" +
				"waitingLogins=" + waitingLogins +
				", waitingAlerts=" + waitingAlerts +
				", waitingDialogs=" + waitingDialogs +
				", waitingDialogMessages=" + waitingDialogMessages +
				", waitingToasterMessages=" + waitingToasterMessages +
				"]";
	}
}
