/*
 * Response for a conversion details lookup: a top-level rate and minimum, one money conversion
 * rule and a list of bonus conversion rules. Each rule carries its own rate and minimum. All
 * amounts stay as unparsed strings. Setters store what they are given, and toString nests the
 * parts' own text inside the parent's text.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetCompPointsConversionDetailsInfo extends AbstractCorrelationIdInfo implements IInfo{
	
	
	private static final long serialVersionUID = 1L;
	private String conversionRate;
	private String minimumConversion;
	/**
	 * Single money rule; it stays null until its setter is called.
	 */
	private CompsMoneyConversionDetailsData moneyConversionDetails;
	/**
	 * Bonus rules in the order the setter received them; the list is not checked for empty or
	 * null.
	 */
	private List<CompsBonusConversionDetailsData> bonusConversionDetails;

	/**
	 * @return the conversionRate
	 */
	public String getConversionRate() {
		return conversionRate;
	}

	/**
	 * @param conversionRate the conversionRate to set
	 */
	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}

	/**
	 * @return the minimumConversion
	 */
	public String getMinimumConversion() {
		return minimumConversion;
	}

	/**
	 * @param minimumConversion the minimumConversion to set
	 */
	public void setMinimumConversion(String minimumConversion) {
		this.minimumConversion = minimumConversion;
	}

	/**
	 * @return the moneyConversionDetails
	 */
	public CompsMoneyConversionDetailsData getMoneyConversionDetails() {
		return moneyConversionDetails;
	}

	/**
	 * @param moneyConversionDetails the moneyConversionDetails to set
	 */
	public void setMoneyConversionDetails(CompsMoneyConversionDetailsData moneyConversionDetails) {
		this.moneyConversionDetails = moneyConversionDetails;
	}

	/**
	 * @return the bonusConversionDetails
	 */
	public List<CompsBonusConversionDetailsData> getBonusConversionDetails() {
		return bonusConversionDetails;
	}

	/**
	 * @param bonusConversionDetails the bonusConversionDetails to set
	 */
	public void setBonusConversionDetails(List<CompsBonusConversionDetailsData> bonusConversionDetails) {
		// Stores the caller's list reference itself, so later changes to that list show through
		// this object.
		this.bonusConversionDetails = bonusConversionDetails;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Unset fields print as "null". The money rule and the list render through their own
		// toString.
		return "GetCompPointsConversionDetailsInfo [conversionRate=" + this.conversionRate + 
				", minimumConversion=" + this.minimumConversion + 
				", moneyConversionDetails=" + this.moneyConversionDetails + 
				", bonusConversionDetails=" + this.bonusConversionDetails + 
				", [" + super.toString() + "]"
				+ "]";
	}
}
