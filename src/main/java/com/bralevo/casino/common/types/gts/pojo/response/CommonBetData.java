/*
 * Binds one Bet XML element whose six values are all attributes, read and written straight through
 * the fields by JAXB. Every accessor is a plain get or set with no checks, so nulls pass through
 * unchanged.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

// TODO: Class may need to be subclassed by adapter, for specific game

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Bet")
public class CommonBetData implements IData {
	/**
	 * Marked required in the schema JAXB generates; payout is the only attribute here without that
	 * flag.
	 */
	@XmlAttribute(required = true)
	protected Long seq;

	@XmlAttribute(required = true)
	protected String type;

	@XmlAttribute(required = true)
	protected String pick;

	@XmlAttribute(required = true)
	protected String won;

	/**
	 * Optional, so it may stay null after unmarshalling when the attribute is absent.
	 */
	@XmlAttribute
	protected Double payout;

	@XmlAttribute(required = true)
	protected Double stake;

	public Double getPayout() {
		return payout;
	}

	public void setPayout(Double payout) {
		this.payout = payout;
	}

	public String getPick() {
		return pick;
	}

	public void setPick(String pick) {
		this.pick = pick;
	}

	public Long getSeq() {
		return seq;
	}

	public void setSeq(Long seq) {
		this.seq = seq;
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

	public String getWon() {
		return won;
	}

	public void setWon(String won) {
		this.won = won;
	}

	@Override
	public String toString() {
		// Prints fields alphabetically, not in declaration order; unset ones show as null.
		return "Bet [payout=" + payout + ", pick=" + pick + ", seq=" + seq + ", stake=" + stake + ", type=" + type + ", won=" + won + "]";
	}

}
