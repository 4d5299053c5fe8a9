/*
 * Unmarshal target for a CompositeResponse element that bundles several typed replies. Each child
 * is matched by element name to the class listed in the XmlElements mapping and appended to one
 * list in document order, so callers walk the list and test each entry's type. The date and
 * elapsed attributes describe the whole bundle.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CompositeResponse")
public class GtsCommonCompositeResponse extends Errorable {

	/**
	 * A child whose name is not listed here does not become an entry of the list. Supporting a new
	 * reply kind needs a new entry that names both the XML element and the class.
	 */
	@XmlElements({
        @XmlElement(name = "CustomerBalanceResponse", type = CustomerBalanceInfo.class),
        @XmlElement(name = "CustomerFunBalanceResponse", type = CustomerFunBalanceInfo.class),
        @XmlElement(name = "CustomerAuthenticateResponse", type = CustomerAuthenticateInfo.class),
        @XmlElement(name = "UMSAuthenticateResponse", type = UMSAuthenticateResponse.class),
        @XmlElement(name = "KeepAliveResponse", type = KeepAliveResponse.class),
        @XmlElement(name = "BOLoginResponse", type = BOLoginResponse.class),
        @XmlElement(name = "BOSetTestCaseResponse", type = BOSetTestCaseResponse.class),
        @XmlElement(name = "EEGConfigResponse", type = CommonEEGConfigResponse.class),
        @XmlElement(name = "EEGCloseGameResponse", type = CommonEEGCloseGameResponse.class),
        @XmlElement(name = "EEGLoadOddsResponse", type = CommonEEGLoadOddsResponse.class),
        @XmlElement(name = "EEGLoadReelsResponse", type = CommonEEGLoadReelsResponse.class),
        @XmlElement(name = "EEGSettleBetsResponse", type = CommonEEGSettleBetsResponse.class),
        @XmlElement(name = "EEGPlaceBetsResponse", type = CommonEEGPlaceBetsResponse.class),
        @XmlElement(name = "EEGSaveStateResponse", type = CommonEEGSaveStateResponse.class),
        @XmlElement(name = "EEGLoadWinLinesResponse", type = CommonEEGLoadWinLinesResponse.class)
    })
    protected List<Object> responses;
	/**
	 * The date stays as raw text because the attribute is typed anySimpleType; nothing here parses
	 * it.
	 */
	@XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String date;
	@XmlAttribute(required = true)
	protected Long elapsed;
	
	/**
	 * @return the responses
	 */
	public List<Object> getResponses() {
		// The list is created and stored on first access, so callers can add entries even though
		// the class has no setter for it.
		if (responses == null) {
			responses = new ArrayList<>();
		}
		return responses;
	}
	
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the elapsed
	 */
	public Long getElapsed() {
		return elapsed;
	}

	/**
	 * @param elapsed the elapsed to set
	 */
	public void setElapsed(Long elapsed) {
		this.elapsed = elapsed;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GtsCommonCompositeResponse [responses=");
		// With a null or empty list nothing follows "responses=", so the output goes straight to
		// ", date=". Otherwise each entry is followed by a comma, so two entries A and B give
		// "[A,B,]".
		if (responses != null && !responses.isEmpty()) {
			builder.append("[");
			for (Object resp : responses) {
				builder.append(resp).append(",");
			}
			builder.append("]");
		}
		builder.append(", date=").append(date).append(", elapsed=").append(elapsed);
		builder.append(", ").append(super.toString()).append("]");
		return builder.toString();
	}
}
