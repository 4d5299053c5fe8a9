/*
 * JAXB binds this to the root element CustomerFunBalanceResponse, not to the class name. It adds
 * no fields to Errorable, so toString always yields CustomerFunBalanceInfo [Errorable []].
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The customer fun balance reply.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomerFunBalanceResponse")
public class CustomerFunBalanceInfo extends Errorable implements IInfo {

	@Override
	public String toString() {
		return "CustomerFunBalanceInfo [" + super.toString() + "]";
	}
}
