/*
 * JAXB binds this to the root element FOPlaceBetsResponse, not to the class name. It adds no
 * fields to Errorable, so toString yields CommonPojoFOPlaceBetsResponse [Errorable []] whatever
 * document was parsed into it.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply to an FO place bets request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FOPlaceBetsResponse")
public class CommonPojoFOPlaceBetsResponse extends Errorable implements IInfo {

	@Override
	public String toString() {
		return "CommonPojoFOPlaceBetsResponse [" + super.toString() + "]";
	}
}
