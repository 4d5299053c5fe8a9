/*
 * Binds the EEGLoadOddsResponse root element, nesting one DrawOdds child (with its prizes and bet
 * odds) and a gameId attribute on top of the Errorable content.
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
		"drawOdds"
})
@XmlRootElement(name = "EEGLoadOddsResponse")
public class CommonEEGLoadOddsResponse extends Errorable implements IInfo {
	// Single child, not a list; a null value leaves the element out when marshalling.
	@XmlElement(name = "DrawOdds", required = true)
	protected CommonDrawOdds drawOdds;

	@XmlAttribute(required = true)
	protected Long gameId;

	public CommonDrawOdds getDrawOdds() {
		return drawOdds;
	}

	public void setDrawOdds(CommonDrawOdds drawOdds) {
		this.drawOdds = drawOdds;
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		// The nested DrawOdds text appears inline, before the parent text.
		return "EEGLoadOddsResponse [drawOdds=" + drawOdds + ", gameId=" + gameId + ", " + super.toString() + "]";
	}

}
