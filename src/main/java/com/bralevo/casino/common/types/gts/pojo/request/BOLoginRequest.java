/*
 * JAXB binds this to an anonymous type under the root element BOLoginRequest. It declares no
 * fields, so with field access it binds no child content.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A back office login request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "BOLoginRequest")
public class BOLoginRequest implements IInfo {

	@Override
	public String toString() {
		return "BOLoginRequest []";
	}
}
