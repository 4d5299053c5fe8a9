/*
 * An anonymous JAXB type with no root element, so it binds only as content nested inside another
 * element. It declares no fields of its own.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IData;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One saved game state entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonSavedState implements IData {

	@Override
	public String toString() {
		return "CommonSavedState []";
	}
}
