package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * newBalance is boxed, so it is null when the attribute is absent.
 */
@XmlRootElement(name = "FOSettleBetsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOSettleBetsResponse extends Errorable implements IInfo {

    /**
     * Stored as a Double, so the balance carries binary floating-point rounding.
     */
    @XmlAttribute
    protected Double newBalance;
    @XmlAttribute
    protected Integer nextDrawId;

    /**
     * Gets the value of the newBalance property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getNewBalance() {
        return newBalance;
    }

    /**
     * Sets the value of the newBalance property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setNewBalance(Double value) {
        this.newBalance = value;
    }

    /**
     * Gets the value of the nextDrawId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getNextDrawId() {
        return nextDrawId;
    }

    /**
     * Sets the value of the nextDrawId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setNextDrawId(Integer value) {
        this.nextDrawId = value;
    }

	@Override
	public String toString() {
		// The Errorable fields are left out of this output.
		return "FOSettleBetsResponse [newBalance=" + newBalance
				+ ", nextDrawId=" + nextDrawId + "]";
	}
    

}
