/*
 * JAXB root element CustomerBalanceRequest with no fields; the element alone forms the request,
 * and toString prints a fixed empty form.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomerBalanceRequest")
public class CustomerBalanceRequest {

	@Override
	public String toString() {
		return "CustomerBalanceRequest []";
	}
}
