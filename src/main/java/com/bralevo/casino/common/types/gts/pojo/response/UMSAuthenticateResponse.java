/*
 * Maps the UMSAuthenticateResponse child of a composite response; it adds no fields, so its
 * content is exactly what Errorable binds, and toString wraps the inherited text in brackets.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UMSAuthenticateResponse")
public class UMSAuthenticateResponse extends Errorable {
	@Override
	public String toString() {
		return "UMSAuthenticateResponse [" + super.toString() + "]";
	}
}
