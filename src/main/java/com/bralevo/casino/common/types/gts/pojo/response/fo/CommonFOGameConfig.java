package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps "GameConfig". Every child and the round attribute are optional, so each getter may return
 * null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GameConfig")
public class CommonFOGameConfig implements IData {
	
	@XmlElement(name = "Prizes", required = false)
    protected CommonFOPrizes prizes;
	/**
	 * Here BetOdds is a single element, unlike in CommonFODrawOdds, where it is a list.
	 */
	@XmlElement(name = "BetOdds", required = false)
    protected CommonFOBetOdds betOdds;
	/**
	 * This uses the config type CommonFOWinLinesConfig, not the CommonFOWinLines used in
	 * DrawState.
	 */
	@XmlElement(name = "WinLines", required = false)
    protected CommonFOWinLinesConfig winLines;
	@XmlElement(name = "FreeGames", required = false)
    protected CommonFOFreeGames freeGames;
	/**
	 * Nests a History that itself holds a Game, so the config can carry one game's saved state.
	 */
	@XmlElement(name = "History", required = false)
	protected CommonFOHistory history;
	@XmlAttribute(required = false)
    protected Long round;
	
    /**
	 * @return the prizes
	 */
	public CommonFOPrizes getPrizes() {
		return prizes;
	}


	/**
	 * @param prizes the prizes to set
	 */
	public void setPrizes(CommonFOPrizes prizes) {
		this.prizes = prizes;
	}


	/**
	 * @return the betOdds
	 */
	public CommonFOBetOdds getBetOdds() {
		return betOdds;
	}


	/**
	 * @param betOdds the betOdds to set
	 */
	public void setBetOdds(CommonFOBetOdds betOdds) {
		this.betOdds = betOdds;
	}


	/**
	 * @return the winLines
	 */
	public CommonFOWinLinesConfig getWinLines() {
		return winLines;
	}


	/**
	 * @param winLines the winLines to set
	 */
	public void setWinLines(CommonFOWinLinesConfig winLines) {
		this.winLines = winLines;
	}


	/**
	 * @return the freeGames
	 */
	public CommonFOFreeGames getFreeGames() {
		return freeGames;
	}


	/**
	 * @param freeGames the freeGames to set
	 */
	public void setFreeGames(CommonFOFreeGames freeGames) {
		this.freeGames = freeGames;
	}


	/**
	 * @return the round
	 */
	public Long getRound() {
		return round;
	}


	/**
	 * @param round the round to set
	 */
	public void setRound(Long round) {
		this.round = round;
	}


	/**
	 * @return the history
	 */
	public CommonFOHistory getHistory() {
		return history;
	}


	/**
	 * @param history the history to set
	 */
	public void setHistory(CommonFOHistory history) {
		this.history = history;
	}


	/**
	 * Field order in the output differs from the declaration order: round comes before history.
	 */
	@Override
	public String toString() {
		return "GameConfig [prizes=" + prizes + ", betOdds=" + betOdds + ", winLines=" + winLines + ", freeGames="
				+ freeGames + ", round=" + round + ", history=" + history + "]";
	}
}
