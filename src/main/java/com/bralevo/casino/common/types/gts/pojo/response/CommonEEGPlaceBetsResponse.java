/*
 * Binds the EEGPlaceBetsResponse root element with gameId and newBalance attributes on top of
 * Errorable; it has no explicit constructor, so the implicit no-argument one serves JAXB.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EEGPlaceBetsResponse")
public class CommonEEGPlaceBetsResponse extends Errorable implements IInfo {

	@XmlAttribute(required = true)
	protected Long gameId;

	/**
	 * Boxed Double, so an unset balance stays null rather than 0.0.
	 */
	@XmlAttribute(required = true)
	protected Double newBalance;

	public Long getGameId() {
		return gameId;
	}

	public Double getNewBalance() {
		return newBalance;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public void setNewBalance(Double newBalance) {
		this.newBalance = newBalance;
	}

	@Override
	public String toString() {
		// Uses the full class name as prefix, e.g. "CommonEEGPlaceBetsResponse [gameId=7,
		// newBalance=null]".
		return "CommonEEGPlaceBetsResponse [gameId=" + gameId + ", newBalance=" + newBalance + "]";
	}
}
