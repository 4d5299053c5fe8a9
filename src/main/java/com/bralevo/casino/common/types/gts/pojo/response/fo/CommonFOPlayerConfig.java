/*
 * Holds two optional integer settings that JAXB maps to the popUp and xtraWin attributes of a
 * PlayerConfig XML element, reading and writing the fields directly because access is set to
 * FIELD.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PlayerConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOPlayerConfig  implements IData {
	@XmlAttribute
	protected Integer popUp;
	@XmlAttribute
	protected Integer xtraWin;

    /**
     * JAXB needs this no-argument constructor to create the object before filling its fields; both
     * fields stay null when their attributes are absent.
     */
    public CommonFOPlayerConfig(){}

	/**
	 * @return the popUp
	 */
	public Integer getPopUp() {
		return popUp;
	}

	/**
	 * @param value the popUp to set
	 */
	public void setPopUp(Integer value) {
		popUp = value;
	}

	/**
	 * @return the xtraWin
	 */
	public Integer getXtraWin() {
		return xtraWin;
	}

	/**
	 * @param value the xtraWin to set
	 */
	public void setXtraWin(Integer value) {
		xtraWin = value;
	}

	@Override
	public String toString() {
		return "PlayerConfig [popUp=" + popUp + ", xtraWin=" + xtraWin + "]";
	}

	

}
