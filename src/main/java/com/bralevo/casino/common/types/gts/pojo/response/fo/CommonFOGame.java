/*
 * Maps a Game element, which History nests, to an optional PlayerConfig child, an optional
 * SavedState child and an optional gameId attribute. SavedState is bound to the request-side
 * CommonSavedState type, so a state read from this response has the same class as one built for a
 * request.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Game")
public class CommonFOGame implements IData {
	
	@XmlElement(name = "PlayerConfig", required = false)
    protected CommonFOPlayerConfig playerConfig;
	@XmlElement(name = "SavedState", required = false)
    protected CommonSavedState savedState;
	/**
	 * Because gameId is a Long rather than a long, it stays null when the attribute is absent,
	 * which keeps an absent id distinct from zero.
	 */
	@XmlAttribute(required = false)
    protected Long gameId;
	

	/**
	 * @return the gameId
	 */
	public Long getGameId() {
		return gameId;
	}


	/**
	 * @param gameId the gameId to set
	 */
	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}


	/**
	 * @return the playerConfig
	 */
	public CommonFOPlayerConfig getPlayerConfig() {
		return playerConfig;
	}


	/**
	 * @param playerConfig the playerConfig to set
	 */
	public void setPlayerConfig(CommonFOPlayerConfig playerConfig) {
		this.playerConfig = playerConfig;
	}


	/**
	 * @return the savedState
	 */
	public CommonSavedState getSavedState() {
		return savedState;
	}


	/**
	 * @param savedState the savedState to set
	 */
	public void setSavedState(CommonSavedState savedState) {
		this.savedState = savedState;
	}


	/**
	 * Any of the three values can print as null, since each one is optional.
	 */
	@Override
	public String toString() {
		return "Game [gameId=" + gameId + ", playerConfig=" + playerConfig + ", savedState=" + savedState + "]";
	}

}
