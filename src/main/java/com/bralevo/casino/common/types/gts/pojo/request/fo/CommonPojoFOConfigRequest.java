/*
 * Asks for the configuration of one game, named by a single gameTitle attribute on the
 * FOConfigRequest element. Implementing IInfo lets it sit in the command list of CompositeRequest.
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
@XmlRootElement(name = "FOConfigRequest")
public class CommonPojoFOConfigRequest implements IInfo
{
	/**
	 * Leading, trailing and repeated whitespace is collapsed on reading. required = true marks the
	 * attribute as mandatory in the schema.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String gameTitle;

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
