/*
 * Binds the EEGLoadWinLinesResponse root element, carrying one WinLines child and a gameId
 * attribute alongside the Errorable content; all mapping is by field.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"winLines"
})
@XmlRootElement(name = "EEGLoadWinLinesResponse")
public class CommonEEGLoadWinLinesResponse extends Errorable implements IInfo {
	// Held as one object; a null value is left out of the marshalled XML.
	@XmlElement(name = "WinLines", required = true)
	protected CommonWinLines winLines;

	// Required attribute; as a Long it stays null when not set.
	@XmlAttribute(required = true)
	protected Long gameId;

	public CommonWinLines getWinLines() {
		return winLines;
	}

	public void setWinLines(CommonWinLines winLines) {
		this.winLines = winLines;
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		// Own fields print before the parent text inside one bracket pair.
		return "EEGLoadWinLinesResponse [winLines=" + winLines + ", gameId=" + gameId + ", " + super.toString() + "]";
	}

}
