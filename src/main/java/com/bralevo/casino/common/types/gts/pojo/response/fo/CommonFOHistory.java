/*
 * Maps a History element, which CommonFOGameConfig holds, to an optional maxGames attribute and a
 * single nested Game element bound to CommonFOGame.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "History")
public class CommonFOHistory implements IData {
	
	/**
	 * maxGames is an Integer, not an int, so an absent attribute reads back as null instead of
	 * zero; callers must check it before unboxing.
	 */
	@XmlAttribute(required = false)
	protected Integer maxGames;
	@XmlElement(name = "Game", required = false)
	protected CommonFOGame game;
	
	
	/**
	 * @return the maxGames
	 */
	public Integer getMaxGames() {
		return maxGames;
	}

	/**
	 * @param maxGames the maxGames to set
	 */
	public void setMaxGames(Integer maxGames) {
		this.maxGames = maxGames;
	}
	
	/**
	 * @return the game
	 */
	public CommonFOGame getGame() {
		return game;
	}

	/**
	 * @param game the game to set
	 */
	public void setGame(CommonFOGame game) {
		this.game = game;
	}

	/**
	 * Printing the game nests CommonFOGame's own text inside this one.
	 */
	@Override
	public String toString() {
		return "History [maxGames=" + maxGames + ", game=" + game + "]";
	}
}
