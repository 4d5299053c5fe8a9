/*
 * An anonymous JAXB type with no root element, so it binds only as content nested inside another
 * element. It declares no fields of its own.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The error element of an EEG2 reply.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class ErrorEEG2 implements IData {

	@Override
	public String toString() {
		return "ErrorEEG2 []";
	}
}
