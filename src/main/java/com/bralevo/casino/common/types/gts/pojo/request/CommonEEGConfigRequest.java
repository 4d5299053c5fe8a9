/*
 * JAXB root element EEGConfigRequest that names a game through a single required gameTitle
 * attribute. The title is read through CollapsedStringAdapter, so surrounding whitespace is
 * dropped and inner runs collapse, turning " abc " into "abc". It is also typed NCName for schema
 * generation.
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
@XmlRootElement(name = "EEGConfigRequest")
public class CommonEEGConfigRequest implements IInfo {

	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String gameTitle;

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

}
