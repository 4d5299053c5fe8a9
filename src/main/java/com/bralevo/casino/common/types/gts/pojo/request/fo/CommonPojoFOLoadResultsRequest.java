/*
 * Requests the results of one draw, identified by game id, draw id and game title as attributes of
 * FOLoadResultsRequest. It is one of the commands a CompositeRequest can carry, and it holds no
 * logic beyond field access.
 */
package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOLoadResultsRequest")
public class CommonPojoFOLoadResultsRequest implements IInfo
{
	/**
	 * The ids are Long wrappers, so an absent attribute leaves null rather than 0, and callers
	 * should check before unboxing.
	 */
	@XmlAttribute(required = true)
	protected Long gameId;
	@XmlAttribute(required = true)
	protected Long drawId;
	/**
	 * Whitespace collapses on reading, so " roulette " becomes "roulette".
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;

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
}
