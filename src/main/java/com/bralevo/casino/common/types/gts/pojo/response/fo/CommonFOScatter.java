package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Every attribute is optional and boxed, so any getter may return null when the attribute was
 * absent.
 */
@XmlRootElement(name = "Scatter")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonFOScatter  implements IData {
    @XmlAttribute
    protected String bonusDisplay;
    @XmlAttribute
    protected Integer length;
    @XmlAttribute
    protected String offsets;
    @XmlAttribute
    protected Double payout;
    @XmlAttribute
    protected Integer spins;
    
    
    
	/**
	 * The no-argument constructor lets JAXB instantiate this class during unmarshalling.
	 */
	public CommonFOScatter() {
		super();
	}
	/**
	 * @return the bonusDisplay
	 */
	public String getBonusDisplay() {
		return bonusDisplay;
	}

	/**
	 * @param value the bonusDisplay to set
	 */
	public void setBonusDisplay(String value) {
		bonusDisplay = value;
	}
	/**
	 * @return the length
	 */
	public Integer getLength() {
		return length;
	}
	/**
	 * @param value the length to set
	 */
	public void setLength(Integer value) {
		length = value;
	}
	/**
	 * @return the offsets
	 */
	public String getOffsets() {
		return offsets;
	}
	/**
	 * @param value the offsets to set
	 */
	public void setOffsets(String value) {
		offsets = value;
	}
	/**
	 * @return the payout
	 */
	public Double getPayout() {
		return payout;
	}
	/**
	 * @param value the payout to set
	 */
	public void setPayout(Double value) {
		payout = value;
	}
	/**
	 * @return the spins
	 */
	public Integer getSpins() {
		return spins;
	}
	/**
	 * @param value the spins to set
	 */
	public void setSpins(Integer value) {
		spins = value;
	}
	@Override
	public String toString() {
		return "Scatter [bonusDisplay=" + bonusDisplay + ", length=" + length
				+ ", offsets=" + offsets + ", payout=" + payout + ", spins="
				+ spins + "]";
	}
	
	
	
	
}
