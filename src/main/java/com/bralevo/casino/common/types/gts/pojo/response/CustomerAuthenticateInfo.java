/*
 * Maps the CustomerAuthenticateResponse element, which GtsCommonCompositeResponse accepts as one
 * of its children; it declares no fields, so all bound content comes from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomerAuthenticateResponse")
public class CustomerAuthenticateInfo extends Errorable implements IInfo {
	
    /**
     * The output is the inherited text in brackets after the class name.
     */
    @Override
	public String toString() {
		return "CustomerAuthenticateInfo [" + super.toString() + "]";
	}
}
