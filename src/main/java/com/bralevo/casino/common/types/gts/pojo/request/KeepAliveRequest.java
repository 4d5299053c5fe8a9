/*
 * Carries a keep-alive message as the root XML element KeepAliveRequest, with the game title, a
 * play-for-fun flag and a uuid as attributes. JAXB fills and reads the three fields directly, so
 * the getters and setters serve only Java callers. toString gives a one-line dump for logs.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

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
@XmlRootElement(name = "KeepAliveRequest")
public class KeepAliveRequest
{
	/**
	 * Whitespace is collapsed on reading, so "  slots   deluxe " is stored as "slots deluxe".
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;
	/**
	 * Bound to the attribute play4fun, with a lower-case f. As a primitive, it stays false when
	 * the attribute is absent.
	 */
	@XmlAttribute(name = "play4fun", required = true)
	protected boolean play4Fun;
	@XmlAttribute(name = "uuid", required = true)
	protected String uuid;

	/**
	 * @return the gameTitle
	 */
	public String getGameTitle()
	{
		return gameTitle;
	}

	/**
	 * @return the play4Fun
	 */
	public boolean isPlay4Fun()
	{
		return play4Fun;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid()
	{
		return uuid;
	}

	/**
	 * @param gameTitle the gameTitle to set
	 */
	public void setGameTitle(String gameTitle)
	{
		this.gameTitle = gameTitle;
	}

	/**
	 * @param play4Fun the play4Fun to set
	 */
	public void setPlay4Fun(boolean play4Fun)
	{
		this.play4Fun = play4Fun;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	@Override
    public String toString()
	{
		// Null fields print as null, so a fresh instance gives KeepAliveRequest [gameTitle=null,
		// play4Fun=false, uuid=null].
		StringBuilder builder = new StringBuilder();
		builder.append("KeepAliveRequest [gameTitle=");
		builder.append(gameTitle);
		builder.append(", play4Fun=");
		builder.append(play4Fun);
		builder.append(", uuid=");
		builder.append(uuid);
		builder.append("]");
		return builder.toString();
	}
}
