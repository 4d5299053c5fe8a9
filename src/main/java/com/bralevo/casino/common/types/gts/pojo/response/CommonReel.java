/*
 * Binds one Reel element with id, numStops and stops attributes; CommonReels groups these, and
 * JAXB sets the fields directly after the public no-argument constructor.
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
@XmlRootElement(name = "Reel")
public class CommonReel implements IData {

	@XmlAttribute(required = true)
	protected Long id;

	/**
	 * Nothing here checks numStops against the contents of stops; both are stored as given.
	 */
	@XmlAttribute(required = true)
	protected Long numStops;

	/**
	 * Untyped schema text kept as a raw String, not split into stops here.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String stops;

	public CommonReel() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long value) {
		this.id = value;
	}

	public Long getNumStops() {
		return numStops;
	}

	public void setNumStops(Long value) {
		this.numStops = value;
	}

	public String getStops() {
		return stops;
	}

	public void setStops(String value) {
		this.stops = value;
	}

	@Override
	public String toString() {
		// Prints all three attributes in declaration order.
		return "Reel [id=" + id + ", numStops=" + numStops + ", stops=" + stops + "]";
	}

}
