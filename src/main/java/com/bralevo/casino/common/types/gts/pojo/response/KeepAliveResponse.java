/*
 * JAXB binds this to the root element KeepAliveResponse. Unlike the other Errorable replies here
 * it does not implement IInfo, and it prints as KeepAliveResponse [Errorable []].
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply to a keep-alive request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "KeepAliveResponse")
public class KeepAliveResponse extends Errorable {

	@Override
	public String toString() {
		return "KeepAliveResponse [" + super.toString() + "]";
	}
}
