/*
 * JAXB binds this to the root element FOCloseGameRequest, without the class name's CommonPojo
 * part. With field access and no fields declared, it binds no child content.
 */
package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.core.common.types.api.IInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An FO close game request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FOCloseGameRequest")
public class CommonPojoFOCloseGameRequest implements IInfo {

	@Override
	public String toString() {
		return "CommonPojoFOCloseGameRequest []";
	}
}
