package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps "FreeGames". All three attributes are optional Longs, so any of them may be null and must
 * be checked before unboxing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FreeGames")
public class CommonFOFreeGames implements IData {

	@XmlAttribute(required = false)
	protected Long minScatter;
	@XmlAttribute(required = false)
	protected Long spins;
	@XmlAttribute(required = false)
	protected Long prizeMult;
	
	
	/**
	 * @return the minScatter
	 */
	public Long getMinScatter() {
		return minScatter;
	}


	/**
	 * @param minScatter the minScatter to set
	 */
	public void setMinScatter(Long minScatter) {
		this.minScatter = minScatter;
	}


	/**
	 * @return the spins
	 */
	public Long getSpins() {
		return spins;
	}


	/**
	 * @param spins the spins to set
	 */
	public void setSpins(Long spins) {
		this.spins = spins;
	}


	/**
	 * @return the prizeMult
	 */
	public Long getPrizeMult() {
		return prizeMult;
	}


	/**
	 * @param prizeMult the prizeMult to set
	 */
	public void setPrizeMult(Long prizeMult) {
		this.prizeMult = prizeMult;
	}


	/**
	 * Null values print as "null".
	 */
	@Override
	public String toString() {
		return "FreeGames [minScatter=" + minScatter + ", spins=" + spins + ", prizeMult=" + prizeMult + "]";
	}
}
