package com.bralevo.ums.common.types.comppoints.response;

/**
 * One bonus rule among the conversion details; every field is a String, held exactly as set with
 * no checks or conversion.
 */
public class CompsBonusConversionDetailsData {

	/**
	 * The same rule id is meant to be sent back as getConversionRuleId on a convert request.
	 */
	private String conversionRuleId;
	/**
	 * Kept as text, so rate and minimum are not compared or parsed here; a null means the value
	 * was never set.
	 */
	private String conversionRate;
	private String minimumConversion;
	private String bonusProduct;
	private String bonusPlayType;
	private String bonusTemplateCode;
	private String bonusName;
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
	 * @return the bonusProduct
	 */
	public String getBonusProduct() {
		return bonusProduct;
	}
	/**
	 * @param bonusProduct the bonusProduct to set
	 */
	public void setBonusProduct(String bonusProduct) {
		this.bonusProduct = bonusProduct;
	}
	/**
	 * @return the bonusPlayType
	 */
	public String getBonusPlayType() {
		return bonusPlayType;
	}
	/**
	 * @param bonusPlayType the bonusPlayType to set
	 */
	public void setBonusPlayType(String bonusPlayType) {
		this.bonusPlayType = bonusPlayType;
	}
	/**
	 * @return the bonusTemplateCode
	 */
	public String getBonusTemplateCode() {
		return bonusTemplateCode;
	}
	/**
	 * @param bonusTemplateCode the bonusTemplateCode to set
	 */
	public void setBonusTemplateCode(String bonusTemplateCode) {
		this.bonusTemplateCode = bonusTemplateCode;
	}
	/**
	 * @return the bonusName
	 */
	public String getBonusName() {
		return bonusName;
	}
	/**
	 * @param bonusName the bonusName to set
	 */
	public void setBonusName(String bonusName) {
		this.bonusName = bonusName;
	}
	/**
	 * Lists every field, so a new field must be added here too or it will not show in logs.
	 */
	@Override
	public String toString() {
		return "CompsBonusConversionDetailsData [conversionRuleId=" + conversionRuleId + ", conversionRate="
				+ conversionRate + ", minimumConversion=" + minimumConversion + ", bonusProduct=" + bonusProduct
				+ ", bonusPlayType=" + bonusPlayType + ", bonusTemplateCode=" + bonusTemplateCode + ", bonusName="
				+ bonusName + "]";
	}
}
