/*
 * JAXB binding for a Scatter XML element whose five values all come from attributes. Field access
 * means the unmarshaller writes the fields directly, and the getters and setters serve only Java
 * callers.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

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
@XmlRootElement(name = "Scatter")
public class CommonScatter implements IData {

	/**
	 * required = true marks these attributes as mandatory in a generated schema. An unmarshaller
	 * without a schema still leaves a missing attribute's field null, so any getter here can
	 * return null.
	 */
	@XmlAttribute(required = true)
    protected Long length;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String offsets;
    @XmlAttribute(required = true)
    protected Double payout;
    /**
     * CollapsedStringAdapter trims the prize token and collapses inner whitespace runs on
     * unmarshal, so " A  B " arrives as "A B". The offsets string has no adapter and is not
     * collapsed.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String prize;
    @XmlAttribute(required = true)
    protected Long spins;
	
    public Long getLength() {
		return length;
	}
	public void setLength(Long length) {
		this.length = length;
	}
	public String getOffsets() {
		return offsets;
	}
	public void setOffsets(String offsets) {
		this.offsets = offsets;
	}
	public Double getPayout() {
		return payout;
	}
	public void setPayout(Double payout) {
		this.payout = payout;
	}
	public String getPrize() {
		return prize;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	public Long getSpins() {
		return spins;
	}
	public void setSpins(Long spins) {
		this.spins = spins;
	}
	
	@Override
	public String toString() {
		return "Scatter [length=" + length + ", offsets=" + offsets + ", payout=" + payout + ", prize=" + prize + ", spins=" + spins + "]";
	}
}
