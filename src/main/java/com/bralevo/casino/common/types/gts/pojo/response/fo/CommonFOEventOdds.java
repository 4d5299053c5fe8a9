/*
 * An anonymous JAXB type with no root element, so it binds only as content nested inside another
 * element. It declares no fields of its own.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The odds of an FO event.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonFOEventOdds implements IData {

	@Override
	public String toString() {
		return "CommonFOEventOdds []";
	}
}
