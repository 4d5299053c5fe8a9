/*
 * Binds the EEGSettleBetsResponse root element with required gameId and newBalance attributes over
 * the Errorable content, populated by JAXB through the fields.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EEGSettleBetsResponse")
public class CommonEEGSettleBetsResponse extends Errorable implements IInfo {
	@XmlAttribute(required = true)
	protected Long gameId;

	@XmlAttribute(required = true)
	protected Double newBalance;

	/**
	 * Public no-argument constructor that JAXB uses to create the instance before filling fields.
	 */
	public CommonEEGSettleBetsResponse() {
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public Double getNewBalance() {
		return newBalance;
	}

	public void setNewBalance(Double newBalance) {
		this.newBalance = newBalance;
	}

	@Override
	public String toString() {
		// Prints both attributes, then the parent text, e.g. "EEGSettleBetsResponse [gameId=5,
		// newBalance=12.5, <parent>]".
		return "EEGSettleBetsResponse [gameId=" + gameId + ", newBalance=" + newBalance + ", " + super.toString() + "]";
	}

}
