/*
 * Reports session-limit progress on top of AbstractCasinoGameInfo: a start time, elapsed time, bet
 * and win totals, remaining duration and remaining loss amount, plus a message and its id. It only
 * stores these values and prints them.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class SessionLimitsUpdateInfo extends AbstractCasinoGameInfo {

	/**
	 * The start time stays a String, and nothing here parses it or checks it against timePassed.
	 */
	private String sessionStartTime;
	private Long timePassed;
	/**
	 * The totals and remainders are separate Longs with no derived link: totalBets=1000 and
	 * totalWins=400 do not set remainingLossAmount, which must be filled on its own.
	 */
	private Long totalBets;
	private Long totalWins;
	private Long remainingDuration;
	private Long remainingLossAmount;

	private String message;
	private String messageId;

	public String getSessionStartTime() {
		return sessionStartTime;
	}

	public void setSessionStartTime(String sessionStartTime) {
		this.sessionStartTime = sessionStartTime;
	}

	public Long getTimePassed() {
		return timePassed;
	}

	public void setTimePassed(Long timePassed) {
		this.timePassed = timePassed;
	}

	public Long getTotalBets() {
		return totalBets;
	}

	public void setTotalBets(Long totalBets) {
		this.totalBets = totalBets;
	}

	public Long getTotalWins() {
		return totalWins;
	}

	public void setTotalWins(Long totalWins) {
		this.totalWins = totalWins;
	}

	public Long getRemainingDuration() {
		return remainingDuration;
	}

	public void setRemainingDuration(Long remainingDuration) {
		this.remainingDuration = remainingDuration;
	}

	public Long getRemainingLossAmount() {
		return remainingLossAmount;
	}

	public void setRemainingLossAmount(Long remainingLossAmount) {
		this.remainingLossAmount = remainingLossAmount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * String fields are wrapped in single quotes and numbers are not, so an unset message prints
	 * as message='null' and an unset total as totalBets=null; inherited fields are left out.
	 */
	@Override
	public String toString() {
		return "SessionLimitsUpdateInfo{" +
				"sessionStartTime='" + sessionStartTime + '\'' +
				", timePassed=" + timePassed +
				", totalBets=" + totalBets +
				", totalWins=" + totalWins +
				", remainingDuration=" + remainingDuration +
				", remainingLossAmount=" + remainingLossAmount +
				", message='" + message + '\'' +
				", messageId='" + messageId + '\'' +
				'}';
	}
}
