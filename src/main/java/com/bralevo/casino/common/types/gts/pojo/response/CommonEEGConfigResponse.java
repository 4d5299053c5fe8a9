/*
 * Binds the EEGConfigResponse root element: repeated Option children plus four optional numeric
 * stake and win attributes, layered on the Errorable content. JAXB fills fields directly, and the
 * option list is created on first access.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"option"
})
@XmlRootElement(name = "EEGConfigResponse")
public class CommonEEGConfigResponse extends Errorable implements IInfo {

	// Not marked required, so a response may carry zero Option elements.
	@XmlElement(name = "Option")
	protected List<CommonOption> option;

	// None of the four attributes is required, so each may remain null.
	@XmlAttribute
	protected Double defaultStake;

	@XmlAttribute
	protected Double maxStake;

	@XmlAttribute
	protected Double maxWin;

	@XmlAttribute
	protected Double minStake;

	// Returns the live list, creating it when null, so appends land in the response.
	public List<CommonOption> getOption() {
		if (option == null) {
			option = new ArrayList<>();
		}
		return option;
	}

	public void setOption(List<CommonOption> option) {
		this.option = option;
	}

	public Double getDefaultStake() {
		return defaultStake;
	}

	public void setDefaultStake(Double defaultStake) {
		this.defaultStake = defaultStake;
	}

	public Double getMaxStake() {
		return maxStake;
	}

	public void setMaxStake(Double maxStake) {
		this.maxStake = maxStake;
	}

	public Double getMaxWin() {
		return maxWin;
	}

	public void setMaxWin(Double maxWin) {
		this.maxWin = maxWin;
	}

	public Double getMinStake() {
		return minStake;
	}

	public void setMinStake(Double minStake) {
		this.minStake = minStake;
	}

	@Override
	public String toString() {
		// Lists own fields before the parent text; an option list never fetched prints as null.
		return "EEGConfigResponse [option=" + option + ", defaultStake=" + defaultStake + ", maxStake=" + maxStake + ", maxWin=" + maxWin + ", minStake=" + minStake + ", " + super.toString() + "]";
	}

}
