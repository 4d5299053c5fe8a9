/*
 * JAXB root element EEGOpenGameRequest that opens a game using a required gameTitle and a required
 * play4fun flag. The flag is a primitive boolean, so it reads as false when the attribute is
 * absent. isPlay4Fun and getPlay4Fun both return the same field.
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
@XmlRootElement(name = "EEGOpenGameRequest")
public class CommonEEGOpenGameRequest implements IInfo {

	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String gameTitle;
	/**
	 * The explicit name fixes the XML attribute spelling as the lowercase play4fun, while the Java
	 * field is play4Fun.
	 */
	@XmlAttribute(name = "play4fun", required = true)
	protected boolean play4Fun;

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public boolean isPlay4Fun() {
        return play4Fun;
    }

	public boolean getPlay4Fun() {
		return play4Fun;
	}

    public void setPlay4Fun(boolean value) {
        this.play4Fun = value;
    }

}
