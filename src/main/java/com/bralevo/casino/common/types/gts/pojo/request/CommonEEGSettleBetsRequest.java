/*
 * JAXB binds this to the root element EEGSettleBetsRequest, not to the class name. With field
 * access and no fields declared, it binds no child content.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An EEG settle bets request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EEGSettleBetsRequest")
public class CommonEEGSettleBetsRequest implements IInfo {

	@Override
	public String toString() {
		return "CommonEEGSettleBetsRequest []";
	}
}
