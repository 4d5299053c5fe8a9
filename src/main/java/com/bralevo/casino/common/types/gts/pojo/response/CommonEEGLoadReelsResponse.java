/*
 * Binds the EEGLoadReelsResponse root element: one Reels child, which in turn holds the per-reel
 * data, plus a gameId attribute over the Errorable content.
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
		"reels"
})
@XmlRootElement(name = "EEGLoadReelsResponse")
public class CommonEEGLoadReelsResponse extends Errorable implements IInfo {

	// Required in the schema, but a null value is simply not written when marshalling.
	@XmlElement(name = "Reels", required = true)
	protected CommonReels reels;

	@XmlAttribute(required = true)
	protected Long gameId;

	public CommonReels getReels() {
		return reels;
	}

	public void setReels(CommonReels reels) {
		this.reels = reels;
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		// Embeds the full Reels text, so large reel sets make long log lines.
		return "EEGLoadReelsResponse [reels=" + reels + ", gameId=" + gameId + ", " + super.toString() + "]";
	}

}
