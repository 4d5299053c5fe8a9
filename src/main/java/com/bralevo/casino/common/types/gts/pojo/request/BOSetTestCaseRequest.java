/*
 * JAXB root element BOSetTestCaseRequest with two optional string attributes, accountId and
 * foItems. Field access binding maps the private fields straight to XML attributes, so the getters
 * and setters serve only Java callers. Neither attribute is marked required, so an attribute
 * missing from the XML leaves its field null.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "BOSetTestCaseRequest")
public class BOSetTestCaseRequest {
	@XmlAttribute
	private String accountId;
	@XmlAttribute
	private String foItems;
	
	public String getAccountId() {
		return accountId;
	}
	public String getFoItems() {
		return foItems;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setFoItems(String foItems) {
		this.foItems = foItems;
	}
	@Override
	public String toString() {
		return "BOSetTestCaseRequest [accountId=" + accountId + ", foItems=" + foItems + "]";
	}
	
	
}
