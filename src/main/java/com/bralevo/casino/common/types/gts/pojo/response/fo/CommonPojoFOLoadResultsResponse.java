package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Both fields are optional, so either getter may return null.
 */
@XmlRootElement(name = "FOLoadResultsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPojoFOLoadResultsResponse extends Errorable implements IInfo {

    @XmlAttribute
    protected Long gameId;
    @XmlElement(name = "DrawState")
    protected CommonFODrawState drawState;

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
     * Gets the value of the drawState property.
     *
     * @return
     *     possible object is
     *     {@link CommonFODrawState }
     *
     */
    public CommonFODrawState getDrawState() {
        return drawState;
    }

    /**
     * Sets the value of the drawState property.
     *
     * @param value
     *     allowed object is
     *     {@link CommonFODrawState }
     *
     */
    public void setDrawState(CommonFODrawState value) {
        this.drawState = value;
    }

	@Override
	public String toString() {
		// The Errorable fields are left out of this output.
		return "FOLoadResultsResponse [gameId=" + gameId + ", drawState="
				+ drawState + "]";
	}

}
