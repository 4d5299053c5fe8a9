/*
 * JAXB root element CustomerAuthenticateRequest carrying two required string attributes, domain
 * and vssession. Both are read through CollapsedStringAdapter, which trims them and collapses
 * inner whitespace, and both are typed NCName in the schema. The class has no toString override,
 * so logging it prints the default Object form.
 */
package com.bralevo.casino.common.types.gts.pojo.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomerAuthenticateRequest")
public class CustomerAuthenticateRequest {	
	
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String domain;
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String vssession;
	
	
	
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getVssession() {
		return vssession;
	}
	public void setVssession(String vssession) {
		this.vssession = vssession;
	}
	

}
