/*
 * Opens a game session: the FOOpenGameRequest element carries the game title, a play-for-fun flag
 * and an optional ssVer number. JAXB reads and writes the fields directly.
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
@XmlRootElement(name = "FOOpenGameRequest")
public class CommonPojoFOOpenGameRequest implements IInfo
{
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;
	/**
	 * The XML name is play4fun, with a lower-case f. An absent attribute leaves the primitive
	 * false.
	 */
	@XmlAttribute(name = "play4fun", required = true)
	protected boolean play4Fun;
	/**
	 * Optional and boxed, so it is null when the attribute is missing.
	 */
	@XmlAttribute
	protected Long ssVer;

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
	 * Named with get rather than is. Binding uses the field, so the method name does not change
	 * the XML.
	 */
	public boolean getPlay4Fun()
	{
		return play4Fun;
	}

	public void setPlay4Fun(boolean play4fun)
	{
		this.play4Fun = play4fun;
	}

	/**
	 * @return the ssVer
	 */
	public Long getSsVer()
	{
		return ssVer;
	}

	/**
	 * @param ssVer the ssVer to set
	 */
	public void setSsVer(Long ssVer)
	{
		this.ssVer = ssVer;
	}
}
