/*
 * Binds the EEGSaveStateResponse root element, adding one optional gameId attribute to the
 * Errorable content.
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
@XmlRootElement(name = "EEGSaveStateResponse")
public class CommonEEGSaveStateResponse extends Errorable implements IInfo {
	/**
	 * Unlike the other responses' gameId, not marked required, so it may be absent.
	 */
	@XmlAttribute
	protected Long gameId;

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		// With gameId unset the text starts "EEGSaveStateResponse [gameId=null, ".
		return "EEGSaveStateResponse [gameId=" + gameId + ", " + super.toString() + "]";
	}

}
