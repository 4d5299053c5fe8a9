/*
 * JAXB root element EEGLoadReelsRequest that identifies the reels to load by a draw id, a game id
 * and a game title, all marked as required attributes. The two ids are boxed Longs, so an
 * attribute missing from the XML leaves its field null instead of 0. gameTitle is collapsed for
 * whitespace on read and typed NCName in the schema.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EEGLoadReelsRequest")
public class CommonEEGLoadReelsRequest implements IInfo {

	@XmlAttribute(required = true)
	protected Long drawId;
	@XmlAttribute(required = true)
	protected Long gameId;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String gameTitle;

	public Long getDrawId() {
		return drawId;
	}

	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

}
