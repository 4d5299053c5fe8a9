/*
 * Binds one Prize element pairing a numeric odds attribute with a text type attribute;
 * CommonDrawOdds holds a list of these.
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
@XmlRootElement(name = "Prize")
public class CommonPrize implements IData {

	@XmlAttribute(required = true)
	protected Double odds;

	/**
	 * anySimpleType leaves type as untyped schema text, stored as a plain String.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String type;

	public Double getOdds() {
		return odds;
	}

	public void setOdds(Double odds) {
		this.odds = odds;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	@Override
	public String toString() {
		// Odds 2.5 with type unset prints "Prize [odds=2.5, type=null]".
		return "Prize [odds=" + odds + ", type=" + type + "]";
	}

}
