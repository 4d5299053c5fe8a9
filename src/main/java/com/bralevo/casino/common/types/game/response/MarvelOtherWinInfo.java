/*
 * Deprecated game response holding a win level, a total win, a flag for whether the win happened
 * here, a waiting time, a winner username and a message.
 */
package com.bralevo.casino.common.types.game.response;

@Deprecated
public class MarvelOtherWinInfo extends AbstractCasinoGameInfo {
	private Integer winLevel;
	private Long totalWin;
	/**
	 * Boxed Boolean, so besides true and false it can be null, which toString prints as null.
	 */
	private Boolean wonHere;
	private Long waitingTime;
	private String winnerUsername;
	private String message;

	public Integer getWinLevel() {
		return winLevel;
	}

	public void setWinLevel(Integer winLevel) {
		this.winLevel = winLevel;
	}

	public Long getTotalWin() {
		return totalWin;
	}

	public void setTotalWin(Long totalWin) {
		this.totalWin = totalWin;
	}

	public Boolean getWonHere() {
		return wonHere;
	}

	public void setWonHere(Boolean wonHere) {
		this.wonHere = wonHere;
	}

	public Long getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(Long waitingTime) {
		this.waitingTime = waitingTime;
	}

	public String getWinnerUsername() {
		return winnerUsername;
	}

	public void setWinnerUsername(String winnerUsername) {
		this.winnerUsername = winnerUsername;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Builds the text in one StringBuilder chain; the two String fields are wrapped in single
	 * quotes and the parent's toString comes last inside the braces, so an unset name prints as
	 * winnerUsername='null'.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("MarvelOtherWinInfo{").append("winLevel=").append(winLevel).append(", totalWin=").append(totalWin).append(", wonHere=").append(wonHere).append(", waitingTime=").append(waitingTime).append(", winnerUsername='").append(winnerUsername).append('\'').append(", message='").append(message).append('\'').append(", ")
				.append(super.toString()).append('}').toString();
	}
}
