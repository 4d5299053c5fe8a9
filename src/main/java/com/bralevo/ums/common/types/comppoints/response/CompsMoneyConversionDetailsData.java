package com.bralevo.ums.common.types.comppoints.response;

/**
 * The single money rule in the conversion details; same three leading fields as the bonus rule,
 * all as unparsed Strings.
 */
public class CompsMoneyConversionDetailsData {
	
	/**
	 * The same rule id is meant to be sent back as getConversionRuleId on a convert request.
	 */
	private String conversionRuleId;
	private String conversionRate;
	private String minimumConversion;
	/**
	 * @return the conversionRuleId
	 */
	public String getConversionRuleId() {
		return conversionRuleId;
	}
	/**
	 * @param conversionRuleId the conversionRuleId to set
	 */
	public void setConversionRuleId(String conversionRuleId) {
		this.conversionRuleId = conversionRuleId;
	}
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
	 * Prints all three fields; keep it in step with any field that is added.
	 */
	@Override
	public String toString() {
		return "CompsMoneyConversionDetailsData [conversionRuleId=" + conversionRuleId + ", conversionRate="
				+ conversionRate + ", minimumConversion=" + minimumConversion + "]";
	}

	
}
