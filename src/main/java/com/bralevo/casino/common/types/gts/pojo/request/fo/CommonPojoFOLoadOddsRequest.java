package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This is the FO command that requests odds for one draw of a game.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOLoadOddsRequest")
public class CommonPojoFOLoadOddsRequest implements IInfo
{
	/**
	 * The boxed Long stays null when the attribute is missing, despite required = true, so
	 * unboxing without a check can throw.
	 */
	@XmlAttribute(required = true)
	protected Long gameId;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;
	@XmlAttribute(required = true)
	protected Long drawId;
	/**
	 * This attribute is optional and tri-state: null when it is absent, otherwise the parsed true
	 * or false.
	 */
	@XmlAttribute
	protected Boolean eventSet;
	/**
	 * @return the gameId
	 */
	public Long getGameId()
	{
		return gameId;
	}

	/**
	 * @param gameId the gameId to set
	 */
	public void setGameId(Long gameId)
	{
		this.gameId = gameId;
	}

	/**
	 * @return the gameTitle
	 */
	public String getGameTitle()
	{
		return gameTitle;
	}

	/**
	 * @param gameTitle the gameTitle to set
	 */
	public void setGameTitle(String gameTitle)
	{
		this.gameTitle = gameTitle;
	}

	/**
	 * @return the drawId
	 */
	public Long getDrawId()
	{
		return drawId;
	}

	/**
	 * @param drawId the drawId to set
	 */
	public void setDrawId(Long drawId)
	{
		this.drawId = drawId;
	}

	/**
	 * @return the eventSet
	 */
	public Boolean getEventSet()
	{
		return eventSet;
	}

	/**
	 * @param eventSet the eventSet to set
	 */
	public void setEventSet(Boolean eventSet)
	{
		this.eventSet = eventSet;
	}
}
