/*
 * Binds a DrawOdds element holding a list of Prize children, one BetOdds child and a payTableSet
 * attribute. propOrder makes JAXB write every Prize before BetOdds.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"prize",
		"betOdds"
})
@XmlRootElement(name = "DrawOdds")
public class CommonDrawOdds implements IData {
	// Each entry becomes its own Prize element; the list itself has no wrapper element.
	@XmlElement(name = "Prize", required = true)
	protected List<CommonPrize> prize;

	@XmlElement(name = "BetOdds", required = true)
	protected CommonBetOdds betOdds;

	@XmlAttribute(required = true)
	protected Long payTableSet;

	// Lazily creates the list so callers and JAXB can add to it directly; the returned list is the
	// live field, never null.
	public List<CommonPrize> getPrize() {
		if (prize == null) {
			prize = new ArrayList<>();
		}
		return prize;
	}

	public void setPrize(List<CommonPrize> prize) {
		this.prize = prize;
	}

	public CommonBetOdds getBetOdds() {
		return betOdds;
	}

	public void setBetOdds(CommonBetOdds betOdds) {
		this.betOdds = betOdds;
	}

	public Long getPayTableSet() {
		return payTableSet;
	}

	public void setPayTableSet(Long payTableSet) {
		this.payTableSet = payTableSet;
	}

	@Override
	public String toString() {
		// Reads the field, not the getter, so an untouched list prints as null.
		return "DrawOdds [prize=" + prize + ", betOdds=" + betOdds + ", payTableSet=" + payTableSet + "]";
	}

}
