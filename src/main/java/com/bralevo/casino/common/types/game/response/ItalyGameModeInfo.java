/*
 * Game response carrying one nullable integer code; its toString prints that code under the label
 * params, followed by the parent's text.
 */
package com.bralevo.casino.common.types.game.response;

public class ItalyGameModeInfo extends AbstractCasinoGameInfo {
	private Integer gameCode;	
	@Override
	public String toString() {
		return "ItalyGameModeInfo [params=" + gameCode + ", " + super.toString() + "]";
	}
	public Integer getGameCode() {
		return gameCode;
	}
	public void setGameCode(Integer gameCode) {
		this.gameCode = gameCode;
	}	
}
