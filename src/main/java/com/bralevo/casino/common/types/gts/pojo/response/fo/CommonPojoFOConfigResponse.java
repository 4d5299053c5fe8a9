package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.CommonOption;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * All monetary attributes are boxed Doubles, so any of them may be null when absent. Callers that
 * compare stakes must check for null first.
 */
@XmlRootElement(name = "FOConfigResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOConfigResponse extends Errorable implements IInfo {

    @XmlAttribute
    protected Double defaultStake;
    @XmlAttribute
    protected Double maxStake;
    @XmlAttribute
    protected Double maxWin;
    @XmlAttribute
    protected Double minStake;
    /**
     * No lazy creation, so getOptions returns null when no Option elements were present.
     */
    @XmlElement(name = "Option")
    protected List<CommonOption> options;
    @XmlElement(name = "GameConfig")
    protected CommonFOGameConfig gameConfig;
    /**
     * Written to XML like the other attributes, but left out of toString.
     */
    @XmlAttribute
    protected Double roundLimit;

    /**
     * Gets the value of the defaultStake property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getDefaultStake() {
        return defaultStake;
    }

    /**
     * Sets the value of the defaultStake property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setDefaultStake(Double value) {
        this.defaultStake = value;
    }

    /**
     * Gets the value of the maxStake property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getMaxStake() {
        return maxStake;
    }

    /**
     * Sets the value of the maxStake property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setMaxStake(Double value) {
        this.maxStake = value;
    }

    /**
     * Gets the value of the maxWin property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getMaxWin() {
        return maxWin;
    }

    /**
     * Sets the value of the maxWin property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setMaxWin(Double value) {
        this.maxWin = value;
    }

    /**
     * Gets the value of the minStake property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getMinStake() {
        return minStake;
    }

    /**
     * Sets the value of the minStake property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setMinStake(Double value) {
        this.minStake = value;
    }

    /**
     * Gets the value of the options property; may be null.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonOption }
     *
     *
     */
    public List<CommonOption> getOptions() {
        // May return null, unlike the lazily created lists in the Prizes and WinLinesConfig
        // classes.
        return this.options;
    }


    public void setOptions(List<CommonOption> value) {
        this.options = value;
    }

	/**
	 * @return the gameConfig
	 */
	public CommonFOGameConfig getGameConfig() {
		return gameConfig;
	}

	/**
	 * @param gameConfig the gameConfig to set
	 */
	public void setGameConfig(CommonFOGameConfig gameConfig) {
		this.gameConfig = gameConfig;
	}

	/**
     * Gets the value of the roundLimit property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getRoundLimit() {
        return roundLimit;
    }

    /**
     * Sets the value of the roundLimit property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setRoundLimit(Double value) {
        this.roundLimit = value;
    }

	@Override
	public String toString() {
		// roundLimit and the Errorable fields do not appear in this output.
		return "FOConfigResponse [defaultStake=" + defaultStake
				+ ", maxStake=" + maxStake + ", maxWin=" + maxWin
				+ ", minStake=" + minStake + 
				", options=" + options + ", gameConfig=" + gameConfig + "]";
	}         

}
