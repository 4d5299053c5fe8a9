package com.bralevo.casino.common.types.gts.pojo.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CompositeRequest")
public class GtsCommonCompositeRequest {

	/**
	 * The element name picks the Java class on unmarshal, and the runtime class picks the name on
	 * marshal. List order is kept as it appears in the document.
	 */
	@XmlElements({ @XmlElement(name = "CustomerBalanceRequest", type = CustomerBalanceRequest.class),
			@XmlElement(name = "CustomerFunBalanceRequest", type = CustomerFunBalanceRequest.class),
			@XmlElement(name = "UMSAuthenticateRequest", type = UMSAuthenticateRequest.class),
			@XmlElement(name = "KeepAliveRequest", type = KeepAliveRequest.class),
			@XmlElement(name = "CustomerAuthenticateRequest", type = CustomerAuthenticateRequest.class),
			@XmlElement(name = "BOLoginRequest", type = BOLoginRequest.class),
			@XmlElement(name = "BOSetTestCaseRequest", type = BOSetTestCaseRequest.class),
			@XmlElement(name = "BOSetTestCaseRequest", type = BOSetTestCaseRequest.class),
			@XmlElement(name = "EEGConfigRequest", type = CommonEEGConfigRequest.class),
			@XmlElement(name = "EEGOpenGameRequest", type = CommonEEGOpenGameRequest.class),
			@XmlElement(name = "EEGCloseGameRequest", type = CommonEEGCloseGameRequest.class),
			@XmlElement(name = "EEGLoadOddsRequest", type = CommonEEGLoadOddsRequest.class),
			@XmlElement(name = "EEGLoadReelsRequest", type = CommonEEGLoadReelsRequest.class),
			@XmlElement(name = "EEGSettleBetsRequest", type = CommonEEGSettleBetsRequest.class),
			@XmlElement(name = "EEGLoadWinLinesRequest", type = CommonEEGLoadWinLinesRequest.class),
			@XmlElement(name = "EEGPlaceBetsRequest", type = CommonEEGPlaceBetsRequest.class),
			@XmlElement(name = "EEGSaveStateRequest", type = CommonEEGSaveStateRequest.class),
			@XmlElement(name = "EEGActionRequest", type = CommonEEGActionRequest.class),
			@XmlElement(name = "EEGLoadResultsRequest", type = CommonEEGLoadResultsRequest.class) })
	protected List<Object> commands;

	/**
	 * Gets the value of the commands property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCommands().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CustomerBalanceRequest} {@link KeepAliveRequest}
	 * {@link CustomerAuthenticateRequest} {@link BOLoginRequest}
	 * {@link BOSetTestCaseRequest} {@link BOSetTestCaseRequest}
	 * {@link CommonEEGConfigRequest} {@link CommonEEGOpenGameRequest}
	 * {@link CommonEEGCloseGameRequest} {@link CommonEEGLoadReelsRequest}
	 * {@link CommonEEGLoadWinLinesRequest} {@link CommonEEGPlaceBetsRequest}
	 * {@link CommonEEGSaveStateRequest} {@link CommonEEGActionRequest}
	 * {@link CommonEEGLoadResultsRequest} {@link CommonEEGLoadOddsRequest}
	 * {@link CommonEEGSettleBetsRequest} {@link CustomerFunBalanceRequest}
	 * {@link UMSAuthenticateRequest}
	 * 
	 * 
	 */
	public List<Object> getCommands() {
		// Created lazily, so the getter never returns null; toString below prints null until this
		// has been called.
		if (commands == null) {
			commands = new ArrayList<Object>();
		}
		return this.commands;
	}

	/**
	 * The given list is stored by reference, and later changes to it show up in this request.
	 */
	public void setCommands(List<Object> commands) {
		this.commands = commands;
	}

	@Override
	public String toString() {
		return "GtsCommonCompositeRequest [commands=" + commands + "]";
	}
	
	

}
