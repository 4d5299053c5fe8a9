/*
 * Asks to settle the bets of one draw, giving game id, draw id and game title as attributes of
 * FOSettleBetsRequest, and adds a toString for logging.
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
@XmlRootElement(name = "FOSettleBetsRequest")
public class CommonPojoFOSettleBetsRequest implements IInfo
{
	/**
	 * Boxed Long ids stay null when the attribute is absent.
	 */
	@XmlAttribute(required = true)
	protected Long gameId;
	@XmlAttribute(required = true)
	protected Long drawId;
	/**
	 * Whitespace in the title is collapsed on reading.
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
	public String getGameTitle() {
		return gameTitle;
	}

	/**
	 * @param gameTitle the gameTitle to set
	 */
	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	@Override
	public String toString() 
	{
		// Output looks like FOSettleBetsRequest [gameId=7, drawId=3, gameTitle=roulette, <class
		// name>@<hex hash>]. Null fields print as null.
		StringBuilder builder = new StringBuilder();
		builder.append("FOSettleBetsRequest [gameId=");
		builder.append(gameId);
		builder.append(", drawId=");
		builder.append(drawId);
		builder.append(", gameTitle=");
		builder.append(gameTitle);
		builder.append(", "); 
		// The superclass is Object, so this appends the fully qualified class name, an @ and the
		// hashCode in hex.
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
