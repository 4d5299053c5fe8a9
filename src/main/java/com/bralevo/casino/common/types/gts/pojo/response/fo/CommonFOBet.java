package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps a single "Bet" element. Every attribute is optional and boxed, so any getter may return
 * null when the attribute was absent. Callers must null-check before unboxing, or a
 * NullPointerException follows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Bet")
public class CommonFOBet implements IData {

	/**
	 * Both payout and toPayout are carried as separate attributes. Neither is derived from stake
	 * here, and this class does no arithmetic.
	 */
	@XmlAttribute(required=false)
	protected Double payout;
	@XmlAttribute(required=false)
    protected String pick;
	/**
	 * Integer here, whereas CommonFOEventSet uses Long for its seq. A value above 2147483647
	 * cannot be bound to this field.
	 */
	@XmlAttribute(required=false)
    protected Integer seq;
	@XmlAttribute(required=false)
    protected Double stake;
	@XmlAttribute(required=false)
    protected String type;
	/**
	 * Three-state: true, false, or null when the attribute is missing.
	 */
	@XmlAttribute(required=false)
    protected Boolean won;
	@XmlAttribute(required=false)
    protected Double toPayout;
	

	/**
	 * @return the payout
	 */
	public Double getPayout() {
		return payout;
	}


	/**
	 * @param payout the payout to set
	 */
	public void setPayout(Double payout) {
		this.payout = payout;
	}


	/**
	 * @return the pick
	 */
	public String getPick() {
		return pick;
	}


	/**
	 * @param pick the pick to set
	 */
	public void setPick(String pick) {
		this.pick = pick;
	}


	/**
	 * @return the seq
	 */
	public Integer getSeq() {
		return seq;
	}


	/**
	 * @param seq the seq to set
	 */
	public void setSeq(Integer seq) {
		this.seq = seq;
	}


	/**
	 * @return the stake
	 */
	public Double getStake() {
		return stake;
	}


	/**
	 * @param stake the stake to set
	 */
	public void setStake(Double stake) {
		this.stake = stake;
	}


	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}


	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}


	/**
	 * @return the won
	 */
	public Boolean getWon() {
		return won;
	}


	/**
	 * @param won the won to set
	 */
	public void setWon(Boolean won) {
		this.won = won;
	}


	/**
	 * @return the toPayout
	 */
	public Double getToPayout() {
		return toPayout;
	}


	/**
	 * @param toPayout the toPayout to set
	 */
	public void setToPayout(Double toPayout) {
		this.toPayout = toPayout;
	}


	/**
	 * Null fields print as "null".
	 */
	@Override
	public String toString() {
		return "Bet [payout=" + payout + ", pick=" + pick + ", seq=" + seq + ", stake=" + stake + ", type=" + type
				+ ", won=" + won + ", toPayout=" + toPayout + "]";
	}
}
