/*
 * Binds one ReplayInfo element carrying a single required foItems attribute held as raw text.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ReplayInfo")
public class CommonReplayInfo implements IData {

	/**
	 * anySimpleType means the schema gives no type; the value passes through as an unparsed
	 * String.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String foItems;

	public String getFoItems() {
		return foItems;
	}

	public void setFoItems(String value) {
		this.foItems = value;
	}

	@Override
	public String toString() {
		// An unset value prints as "ReplayInfo [foItems=null]".
		return "ReplayInfo [foItems=" + foItems + "]";
	}

}
