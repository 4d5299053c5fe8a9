/*
 * Binds one Option element carrying two required numeric attributes, incPeriod and incStake, as
 * held in the EEGConfigResponse option list.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Option")
public class CommonOption implements IData {

	/**
	 * Both are boxed Doubles, so either can be null when never set.
	 */
	@XmlAttribute(required = true)
	protected Double incPeriod;

	@XmlAttribute(required = true)
	protected Double incStake;

	public Double getIncPeriod() {
		return incPeriod;
	}

	public void setIncPeriod(Double incPeriod) {
		this.incPeriod = incPeriod;
	}

	public Double getIncStake() {
		return incStake;
	}

	public void setIncStake(Double incStake) {
		this.incStake = incStake;
	}

	@Override
	public String toString() {
		// Example output: "Option [incPeriod=1.0, incStake=0.5]" for those two values.
		return "Option [incPeriod=" + incPeriod + ", incStake=" + incStake + "]";
	}

}
