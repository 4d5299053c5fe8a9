package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Holds one optional DrawOdds element and zero or more EventSet elements.
 */
@XmlRootElement(name = "FOLoadOddsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOLoadOddsResponse extends Errorable implements IInfo {

    /**
     * drawId is an Integer, while gameId is a Long. Converting between the two needs an explicit
     * widening or narrowing step.
     */
    @XmlAttribute
    protected Integer drawId;
    @XmlAttribute
    protected Long gameId;
    @XmlElement(name = "DrawOdds")
    protected CommonFODrawOdds drawOdds;
    @XmlElement(name = "EventSet")
    protected List<CommonFOEventSet> eventSets;

    /**
     * Gets the value of the drawId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getDrawId() {
        return drawId;
    }

    /**
     * Sets the value of the drawId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setDrawId(Integer value) {
        this.drawId = value;
    }

    /**
     * Gets the value of the gameId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getGameId() {
        return gameId;
    }

    /**
     * Sets the value of the gameId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setGameId(Long value) {
        this.gameId = value;
    }

    /**
     * Gets the value of the drawOdds property.
     *
     * @return
     *     possible object is
     *     {@link CommonFODrawOdds }
     *
     */
    public CommonFODrawOdds getDrawOdds() {
        return drawOdds;
    }

    /**
     * Sets the value of the drawOdds property.
     *
     * @param value
     *     allowed object is
     *     {@link CommonFODrawOdds }
     *
     */
    public void setDrawOdds(CommonFODrawOdds value) {
        this.drawOdds = value;
    }

    /**
     * Gets the value of the eventSets property; may be null.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonFOEventSet }
     *
     *
     */
    public List<CommonFOEventSet> getEventSets() {
        // Returns null when no EventSet elements were read.
        return this.eventSets;
    }


    public void setEventSets(List<CommonFOEventSet> value) {
        this.eventSets = value;
    }

	/**
	 * The inherited Errorable fields are left out of this output.
	 */
	@Override
	public String toString() {
		return "FOLoadOddsResponse [drawId=" + drawId + ", gameId=" + gameId
				+ ", drawOdds=" + drawOdds + ", eventSets=" + eventSets + "]";
	}         

}
