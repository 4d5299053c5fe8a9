/*
 * Unmarshal target for a CompositeResponse element that holds the FO replies. Each child element
 * is matched by name to the class listed in XmlElements and appended to one list in document
 * order. The inherited Errorable content is bound alongside the list.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.gts.pojo.response.Errorable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "CompositeResponse")
public class CommonFOCompositeResponse extends Errorable {

	/**
	 * The list starts empty rather than null, but setResponses(null) makes getResponses return
	 * null because the getter has no guard.
	 */
	@XmlElements({
        @XmlElement(name = "FOConfigResponse", type = CommonPojoFOConfigResponse.class),
        @XmlElement(name = "FOOpenGameResponse", type = CommonPojoFOOpenGameResponse.class),
        @XmlElement(name = "FOLoadOddsResponse", type = CommonPojoFOLoadOddsResponse.class),
        @XmlElement(name = "FOPlaceBetsResponse", type = CommonPojoFOPlaceBetsResponse.class),
        @XmlElement(name = "FOSettleBetsResponse", type = CommonPojoFOSettleBetsResponse.class),
        @XmlElement(name = "FOCloseGameResponse", type = CommonPojoFOCloseGameResponse.class),
        @XmlElement(name = "FOLoadResultsResponse", type = CommonPojoFOLoadResultsResponse.class),
        @XmlElement(name = "FOSaveStateResponse", type = CommonPojoFOSaveStateResponse.class)
    })
    protected List<Object> responses = new ArrayList<Object>();
    
	public List<Object> getResponses() {
		return responses;
	}

	public void setResponses(List<Object> responses) {
		this.responses = responses;
	}

	/**
	 * Only the list is printed; inherited Errorable values are not shown.
	 */
	@Override
	public String toString() {
		return "CompositeResponse [responses=" + responses + "]";
	}
}
