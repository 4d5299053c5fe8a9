/*
 * Binds one Line element with a numeric num and a text offsets attribute; JAXB reads and writes
 * the two fields directly.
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
@XmlRootElement(name = "Line")
public class CommonLine implements IData {

	@XmlAttribute(required = true)
	protected Long num;

	/**
	 * anySimpleType keeps the schema type untyped, so offsets is carried as raw text with no
	 * parsing here.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String offsets;

	public CommonLine() {
	}

	public Long getNum() {
		return num;
	}

	public void setNum(Long value) {
		this.num = value;
	}

	public String getOffsets() {
		return offsets;
	}

	public void setOffsets(String value) {
		this.offsets = value;
	}

	@Override
	public String toString() {
		// With num=3 and offsets unset this gives "Line [num=3, offsets=null]".
		return "Line [num=" + num + ", offsets=" + offsets + "]";
	}

}
