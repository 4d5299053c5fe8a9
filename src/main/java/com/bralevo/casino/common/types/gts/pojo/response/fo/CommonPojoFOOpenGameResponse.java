package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The SavedState type comes from the request package and is reused here in the response.
 */
@XmlRootElement(name = "FOOpenGameResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOOpenGameResponse extends Errorable implements IInfo {

    @XmlAttribute
    protected Long gameId;
    @XmlAttribute
    protected Integer nextDrawId;
    /**
     * Repeated SavedState elements are collected directly into this list, with no wrapper element.
     */
    @XmlElement(name = "SavedState")
    protected List<CommonSavedState> savedState;
    @XmlElement(name = "History")
    protected CommonFOHistory history;
    @XmlElement(name = "DrawState")
    protected List<CommonFODrawState> drawStates;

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

    /**
     * Gets the value of the savedState property; may be null.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonSavedState }
     *
     *
     */
    public List<CommonSavedState> getSavedState() {
        // Returns null when no SavedState elements were read.
        return this.savedState;
    }

    public void setSavedState(List<CommonSavedState> state) {
    	this.savedState = state;
    }
    
    /**
     * Gets the value of the history property.
     *
     * @return
     *     possible object is
     *     {@link CommonFOHistory }
     *
     */
    public CommonFOHistory getHistory() {
        return history;
    }

    /**
     * Sets the value of the history property.
     *
     * @param value
     *     allowed object is
     *     {@link CommonFOHistory }
     *
     */
    public void setHistory(CommonFOHistory value) {
        this.history = value;
    }

    /**
     * Gets the value of the drawStates property; may be null.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonFODrawState }
     *
     *
     */
    public List<CommonFODrawState> getDrawStates() {
        // Returns null when no DrawState elements were read.
        return this.drawStates;
    }

    public void setDrawStates(List<CommonFODrawState> value) {
        this.drawStates = value;
    }

	@Override
	public String toString() {
		// The Errorable fields are left out of this output.
		return "FOOpenGameResponse [gameId=" + gameId + ", nextDrawId="
				+ nextDrawId + ", savedState=" + savedState + ", history="
				+ history + ", drawStates=" + drawStates + "]";
	}
   
}
