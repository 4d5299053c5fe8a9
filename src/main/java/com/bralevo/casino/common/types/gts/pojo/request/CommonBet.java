/*
 * JAXB element Bet that describes one wager with four attributes: winlines, pick, stake and type.
 * Pick, stake and type are marked required. The string attributes are read through
 * CollapsedStringAdapter, which trims both ends and collapses runs of inner whitespace to one
 * space, so " a  b " becomes "a b".
 */
package com.bralevo.casino.common.types.gts.pojo.request;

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
@XmlRootElement(name = "Bet")
public class CommonBet implements IData {

	
	@XmlAttribute
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String winlines;
	/**
	 * Declared as NCName in the generated schema, a type that allows no spaces or colons.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String pick;
	/**
	 * Boxed Double, so a stake absent from the XML reads as null rather than 0.0.
	 */
	@XmlAttribute(required = true)
	protected Double stake;
	/**
	 * Like pick, this is collapsed on read and typed NCName in the schema.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	protected String type;
	public String getWinlines() {
		return winlines;
	}
	public void setWinlines(String winlines) {
		this.winlines = winlines;
	}
	public String getPick() {
		return pick;
	}
	public void setPick(String pick) {
		this.pick = pick;
	}
	public Double getStake() {
		return stake;
	}
	public void setStake(Double stake) {
		this.stake = stake;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "CommonBet [winlines=" + winlines + ", pick=" + pick + ", stake=" + stake + ", type=" + type + "]";
	}
	
	
}
