/*
 * Maps a DrawOdds element to two lists, one for its Prize children and one for its BetOdds
 * children, each filled by direct field access during unmarshal.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DrawOdds")
public class CommonFODrawOdds implements IData {

	/**
	 * required = true affects schema generation only. Without schema validation, an element with
	 * no Prize children still unmarshals, and the field stays null until getPrize runs.
	 */
	@XmlElement(name = "Prize", required = true)
	protected List<CommonFOPrize> prize;
	@XmlElement(name = "BetOdds", required = true)
    protected List<CommonFOBetOdds> betOdds;
	

	/**
	 * @return the prize
	 */
	public List<CommonFOPrize> getPrize() {
		// Only prize is created on demand. getBetOdds returns null when no BetOdds child was read
		// and no setter was called.
		if (prize == null) {
			prize = new ArrayList<CommonFOPrize>();
		}
		return prize;
	}

	/**
	 * @return the betOdds
	 */
	public List<CommonFOBetOdds> getBetOdds() {
		return betOdds;
	}


	/**
	 * @param betOdds the betOdds to set
	 */
	public void setBetOdds(List<CommonFOBetOdds> betOdds) {
		this.betOdds = betOdds;
	}

	/**
	 * @param prize the prize to set
	 */
	public void setPrize(List<CommonFOPrize> prize) {
		this.prize = prize;
	}

	@Override
	public String toString() {
		return "DrawOdds [prize=" + prize + ", betOdds=" + betOdds + "]";
	}
}
